// Stand-in for the indoor map SDK's compass (com.evlabex.indoor.util, not in the tree): the phone's
// heading from the rotation-vector sensor, in degrees.
package com.evlabex.indoor.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class CompassSensor implements SensorEventListener {

    public interface OrientationListener {
        void onOrientationChanged(float angle);
    }

    private final SensorManager sensorManager;
    private OrientationListener listener;

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void register(OrientationListener listener) {
        this.listener = listener;
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister(OrientationListener listener) {
        if (this.listener == listener) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            this.listener = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] matrix = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        SensorManager.getOrientation(matrix, orientation);
        if (listener != null) {
            listener.onOrientationChanged((float) Math.toDegrees(orientation[0]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
