/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees and passes it to
 * registered listeners. Each sensor event overwrites that sensor's stored vector, the two vectors
 * give a rotation matrix and an azimuth, and the azimuth is smoothed in an AverageAngle and
 * corrected by declination once a location is known. A rate and size filter decides which headings
 * are delivered. Sensor accuracy changes are forwarded unfiltered. Readings only arrive between
 * start() and stop().
 */
package com.solvoza.adapter

import android.content.Context
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import com.solvoza.model.AverageAngle
import kotlin.math.abs

class OrientationSensor(private val context: Context) : SensorEventListener {
    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Kept free of duplicates by addListener, so each listener is notified once per change.
     */
    private var listeners = ArrayList<OrientationSensor.OrientationListener>()
    
    private val azimuthAverage = AverageAngle(30)
    /**
     * Stays null until updateLocation gets a non-null location; until then headings are relative
     * to magnetic north.
     */
    private var geomagneticField: GeomagneticField? = null
    private val accelerometerValues = FloatArray(3)
    private val magnetometerValues = FloatArray(3)
    /**
     * NaN and -1 make the first heading pass the filter in notifyIfChanged whatever its value or
     * time.
     */
    private var lastAzimuth = Double.NaN
    private var lastUpdateTime = -1L

    private fun applyDeclination(azimuth: Double): Double {
        // The declination is in degrees east, so adding it turns a magnetic heading into a true
        // one: 90.0 with a declination of 2.5 gives 92.5.
        return geomagneticField?.let {
            azimuth + it.declination
        } ?: azimuth
    }

    private fun notifyAccuracyChanged(accuracy: Int) {
        listeners.forEach {
            it.onAccuracyChanged(accuracy)
        }
    }

    private fun processSensorEvent(event: SensorEvent) {
        // Fresh scratch arrays on each event; only the stored sensor vectors carry over between
        // events.
        val rotation_matrix_scratch = FloatArray(9)
        val inclination_matrix_scratch = FloatArray(9)
        val orientation_values_scratch = FloatArray(3)

        
        // One event updates one of the two vectors; the other keeps its last reading.
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER ->  System.arraycopy(event.values, 0, accelerometerValues, 0, 3)
            Sensor.TYPE_MAGNETIC_FIELD ->  System.arraycopy(event.values, 0, magnetometerValues, 0, 3)
            else -> {}
        }

        val gotRotation = SensorManager.getRotationMatrix(rotation_matrix_scratch,
                inclination_matrix_scratch, accelerometerValues, magnetometerValues);

        // getRotationMatrix reports false when the two vectors cannot give a matrix, and the event
        // is then dropped without touching the average.
        if (!gotRotation) {
            return
        }

        SensorManager.getOrientation(rotation_matrix_scratch, orientation_values_scratch);
        // getOrientation puts the azimuth at index 0 in radians, so the average is fed radians and
        // only its result is converted to degrees.
        azimuthAverage.putValue(orientation_values_scratch[0])
        val azimuth = Math.toDegrees(azimuthAverage.getAverage().toDouble())
        if (azimuth.isNaN()) return
        
        notifyIfChanged(applyDeclination(azimuth))
    }

    // Notifies at most every 50 ms and only for changes of at least 3 degrees
    private fun notifyIfChanged(azimuth: Double) {
        // Example: last heading 100.0 degrees; 102.0 is dropped, while 103.5 is sent if more than
        // 50 ms have passed since the last send.
        val now = System.currentTimeMillis();
        if (now - lastUpdateTime > 50 && (lastAzimuth.isNaN() || abs(lastAzimuth - azimuth) >= 3.0)) {
            notifyAzimuthChanged(azimuth)

            lastAzimuth = azimuth
            lastUpdateTime = System.currentTimeMillis()
        }
    }

    private fun notifyAzimuthChanged(azimuth: Double) {
        listeners.forEach {
            it.onAzimuthChanged(azimuth)
        }
    }

    fun start() {
        sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI
        )
        sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * A null location is ignored and the previous field, if any, stays in use.
     */
    fun updateLocation(location: Location?) {
        location?.let {
            geomagneticField = GeomagneticField(
                    it.latitude.toFloat(),
                    it.longitude.toFloat(),
                    it.altitude.toFloat(),
                    System.currentTimeMillis()
            )
        }
    }

    fun addListener(listener: OrientationSensor.OrientationListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    fun removeListener(listener: OrientationSensor.OrientationListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        notifyAccuracyChanged(accuracy)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            processSensorEvent(event)
        }
    }

    interface OrientationListener {
        fun onAzimuthChanged(azimuth: Double)
        fun onAccuracyChanged(accuracy: Int)
    }
}
