package app.feeder.core.view.wave;

/**
 * Outline a MultiWaveHeader is cut to.
 */
public enum WaveShape {
    Oval
}
