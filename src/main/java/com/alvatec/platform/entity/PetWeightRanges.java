/*
 * Server-supplied weight bounds in kg for one breed and sex: an ideal range and a critical range,
 * each held as a min and max float.
 */
package com.alvatec.platform.entity;

/**
 * Weight ranges (kg) of a breed and sex.
 */
public class PetWeightRanges {
    /**
     * The critical pair is separate from the ideal pair; nothing here relates the two or checks
     * that a min is not above its max.
     */
    public float criticalWeightMin;
    public float criticalWeightMax;
    public float idealWeightMin;
    public float idealWeightMax;

    public float getCriticalWeightMin() {
        return criticalWeightMin;
    }

    public void setCriticalWeightMin(float criticalWeightMin) {
        this.criticalWeightMin = criticalWeightMin;
    }

    public float getCriticalWeightMax() {
        return criticalWeightMax;
    }

    public void setCriticalWeightMax(float criticalWeightMax) {
        this.criticalWeightMax = criticalWeightMax;
    }

    public float getIdealWeightMin() {
        return idealWeightMin;
    }

    public void setIdealWeightMin(float idealWeightMin) {
        this.idealWeightMin = idealWeightMin;
    }

    public float getIdealWeightMax() {
        return idealWeightMax;
    }

    public void setIdealWeightMax(float idealWeightMax) {
        this.idealWeightMax = idealWeightMax;
    }
}
