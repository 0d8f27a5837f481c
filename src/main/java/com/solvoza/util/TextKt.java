package com.solvoza.util;

import java.util.regex.Pattern;

import kotlin.text.Regex;

public final class TextKt
{
  // Three non-empty parts separated by ASCII or Japanese punctuation
  public static final boolean isThreePartName(String name)
  {
    // The pattern is compiled on every call. It must match the whole string, so a leading,
    // trailing or doubled separator fails.
    return Pattern.compile("^[^[.,\u30fb\u3001]]+[.,\u30fb\u3001][^[.,\u30fb\u3001]]+[.,\u30fb\u3001][^[.,\u30fb\u3001]]+$").matcher(name).matches();
  }
  
  // Unifies the separators to '.' and strips half- and full-width spaces
  public static final String normalizeName(String name)
  {
    // Separators are unified before spaces are removed. For example, "a, b.c" becomes "a. b.c" and
    // then "a.b.c".
    return new Regex("([ \u3000])").replace(new Regex("([.,\u30fb\u3001])").replace(name, "."), "");
  }
}
