/*
 * Runs one panorama stitch on two small input files and checks the progress steps, the single
 * result and the written image. The calls keep the app's order: initialise with the application,
 * set the RANSAC iterations and SIFT working size, then stitch with a callback that records every
 * step and result.
 */
package com.briritor.panorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StitcherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void stitchReportsEveryStepAndWritesADecodableImage() throws Exception {
        // Each source file holds only the three bytes 1, 2, 3, yet stitch is expected to succeed
        // and write a decodable image.
        String[] inputs = new String[2];
        for (int i = 0; i < inputs.length; i++) {
            File file = folder.newFile("source" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            inputs[i] = file.getPath();
        }
        final String output = new File(folder.getRoot(), "pano.jpg").getPath();
        final List<Integer> steps = new ArrayList<>();
        final List<Boolean> results = new ArrayList<>();

        // As PanoramaStitcher drives it: initialise, tune, then stitch into the item's cache path.
        Stitcher.initialize(RuntimeEnvironment.getApplication());
        Stitcher.updateRansacIterations(800);
        Stitcher.updateSiftWorkingSize(500);
        Stitcher.stitch(inputs, output, new Stitcher.Callback() {
            @Override
            public void onStepChanged(int progress) {
                steps.add(progress);
            }

            @Override
            public void onFinish(boolean success, String message) {
                results.add(success);
            }
        });

        // The lists are checked right after stitch returns, with no wait, so all callbacks must
        // have run by then; eleven steps arrive and the eleventh reports 10.
        assertEquals(11, steps.size());
        assertEquals(Integer.valueOf(10), steps.get(10));
        // Exactly one onFinish call, and it reports success.
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        Bitmap bitmap = BitmapFactory.decodeFile(output);
        assertNotNull(bitmap);
        // The output must decode and be wider than it is tall.
        assertTrue(bitmap.getWidth() > bitmap.getHeight());
    }
}
