/*
 * Serves one shared mixer and, from it, a fresh clip per request that makes no sound while its
 * position follows the system clock; unlike a sound card's mixer, this one is always open, ignores
 * open and close, and lists no open lines.
 */
package sound;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Stands in for a sound card on a machine that has none: one mixer that serves clips which play
 * silently in real time. Registered through META-INF/services; on the test classpath only.
 */
public class SilentSoundCard extends MixerProvider {
    private static final Mixer MIXER = new SilentMixer();

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {MIXER.getMixerInfo()};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info != null && !info.equals(MIXER.getMixerInfo())) {
            throw new IllegalArgumentException("Not this provider's mixer: " + info);
        }
        return MIXER;
    }

    /** The stand-in mixer and clip have no controls. */
    private abstract static class NoControls {
        public Control[] getControls() {
            return new Control[0];
        }

        public boolean isControlSupported(Control.Type control) {
            return false;
        }

        public Control getControl(Control.Type control) {
            throw new IllegalArgumentException("No controls");
        }
    }

    /** Stands in for the sound card's mixer; it serves a new silent clip for every request. */
    private static class SilentMixer extends NoControls implements Mixer {
        private final Mixer.Info info = new Mixer.Info("Silent sound card", "stubs", "Stands in for a sound card", "1") {};

        public Mixer.Info getMixerInfo() {
            return info;
        }

        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[] {new Line.Info(Clip.class)};
        }

        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
        }

        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        public boolean isLineSupported(Line.Info info) {
            return info.getLineClass().isAssignableFrom(Clip.class);
        }

        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("Only clips are served: " + info);
            }
            return new SilentClip();
        }

        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        public Line[] getSourceLines() {
            return new Line[0];
        }

        public Line[] getTargetLines() {
            return new Line[0];
        }

        public void synchronize(Line[] lines, boolean maintainSync) {}
        public void unsynchronize(Line[] lines) {}

        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }

        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        public void open() {}
        public void close() {}

        public boolean isOpen() {
            return true;
        }

        /**
         * Listeners are dropped, so no OPEN or CLOSE events arrive, unlike a real line, which
         * sends them.
         */
        public void addLineListener(LineListener listener) {}
        public void removeLineListener(LineListener listener) {}
    }

    /**
     * Stands in for a sound card's clip: it keeps the stream's format and frame count, and its
     * position follows the clock while it runs. At the end it stops there and sends STOP.
     */
    private static class SilentClip extends NoControls implements Clip {
        private final List<LineListener> listeners = new CopyOnWriteArrayList<>();
        private AudioFormat format;
        private long frames;
        private boolean open;
        private boolean running;
        // Microseconds at the last start, stop or seek; while running the clock adds the rest.
        private long position;
        private long startedAt;
        // Counts the scheduled ends, so that only the latest one may stop the clip.
        private int ends;

        /**
         * Sends no OPEN event to listeners, unlike a real Clip, which dispatches one when it
         * opens.
         */
        public void open(AudioInputStream stream) throws IOException {
            format = stream.getFormat();
            frames = stream.readAllBytes().length / format.getFrameSize();
            position = 0;
            open = true;
        }

        /**
         * Does nothing, so the clip stays closed; a real Clip loads this data and opens.
         */
        public void open(AudioFormat format, byte[] data, int offset, int bufferSize) {}
        public void open() {}

        /**
         * Sends STOP only when running and never CLOSE, while a real line dispatches CLOSE.
         */
        public synchronized void close() {
            stop();
            open = false;
        }

        public boolean isOpen() {
            return open;
        }

        public synchronized void start() {
            if (open && !running) {
                running = true;
                startedAt = System.nanoTime();
                scheduleEnd();
                send(LineEvent.Type.START);
            }
        }

        public synchronized void stop() {
            if (running) {
                halt(getMicrosecondPosition());
            }
        }

        private void halt(long at) {
            position = at;
            running = false;
            send(LineEvent.Type.STOP);
        }

        private void scheduleEnd() {
            int end = ++ends;
            CompletableFuture.delayedExecutor(getMicrosecondLength() - position, TimeUnit.MICROSECONDS).execute(() -> {
                synchronized (this) {
                    if (running && end == ends) {
                        halt(getMicrosecondLength());
                    }
                }
            });
        }

        private void send(LineEvent.Type type) {
            LineEvent event = new LineEvent(this, type, getLongFramePosition());
            listeners.forEach(listener -> listener.update(event));
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isActive() {
            return running;
        }

        public synchronized long getMicrosecondPosition() {
            long elapsed = running ? (System.nanoTime() - startedAt) / 1000 : 0;
            return Math.min(position + elapsed, getMicrosecondLength());
        }

        public synchronized void setMicrosecondPosition(long microseconds) {
            position = microseconds;
            if (running) {
                startedAt = System.nanoTime();
                scheduleEnd();
            }
        }

        public long getMicrosecondLength() {
            return (long) (frames * 1_000_000 / format.getFrameRate());
        }

        public int getFrameLength() {
            return (int) frames;
        }

        public int getFramePosition() {
            return (int) getLongFramePosition();
        }

        public long getLongFramePosition() {
            return (long) (getMicrosecondPosition() * format.getFrameRate() / 1_000_000);
        }

        public void setFramePosition(int frame) {
            setMicrosecondPosition((long) (frame * 1_000_000L / format.getFrameRate()));
        }

        /**
         * Looping and loop points are ignored here; a real Clip repeats the given span count
         * times.
         */
        public void setLoopPoints(int start, int end) {}
        public void loop(int count) {}
        public void drain() {}
        public void flush() {}

        public AudioFormat getFormat() {
            return format;
        }

        public int getBufferSize() {
            return 0;
        }

        public int available() {
            return 0;
        }

        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }

        public Line.Info getLineInfo() {
            return new Line.Info(Clip.class);
        }

        public void addLineListener(LineListener listener) {
            listeners.add(listener);
        }

        public void removeLineListener(LineListener listener) {
            listeners.remove(listener);
        }
    }
}
