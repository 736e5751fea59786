package com.dralatro.readboyenglishlisteningandspeaking;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Test and start support: the device's shared storage as a device holds it, mounted and with the
 * stand-in device files of stubs/device (the offline dictionaries that wordexplain/DictFile reads,
 * the word-spelling database) in its ".dralatro" folder.
 */
final class DeviceFiles {

    private DeviceFiles() {
    }

    static void place() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Path from = new File(System.getProperty("basedir", "."), "stubs/device/.dralatro").toPath();
        Path to = new File(Environment.getExternalStorageDirectory(), ".dralatro").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot place the device files: " + e, e);
        }
    }
}
