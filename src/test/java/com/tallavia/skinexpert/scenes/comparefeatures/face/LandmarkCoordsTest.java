package com.tallavia.skinexpert.scenes.comparefeatures.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.tallavia.skinexpert.utils.ORDataHolder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The five compare crops cut around the face's landmarks. */
@RunWith(RobolectricTestRunner.class)
public class LandmarkCoordsTest {

    /** Eyes at (200|400, eyeY), nose base 100 lower, cheeks 120 lower, mouth 200 lower. */
    private static LandmarkCoords face(int eyeY) {
        LandmarkCoords coords = new LandmarkCoords();
        coords.setLeftEyeX(200);
        coords.setLeftEyeY(eyeY);
        coords.setRightEyeX(400);
        coords.setRightEyeY(eyeY);
        coords.setNoseBaseX(300);
        coords.setNoseBaseY(eyeY + 100);
        coords.setLeftCheekX(220);
        coords.setLeftCheekY(eyeY + 120);
        coords.setRightCheekX(380);
        coords.setRightCheekY(eyeY + 120);
        coords.setLeftMouthX(250);
        coords.setLeftMouthY(eyeY + 200);
        coords.setRightMouthX(350);
        coords.setRightMouthY(eyeY + 200);
        coords.setBottomMouthX(300);
        coords.setBottomMouthY(eyeY + 230);
        return coords;
    }

    @Test
    public void cutsEyeMouthForeheadCheekAndJawlineFromTheLandmarks() {
        ORDataHolder.getInstance().clear();
        Bitmap photo = Bitmap.createBitmap(1000, 1400, Bitmap.Config.ARGB_8888);

        List<Bitmap> crops = face(400).getImageList(photo, 1);

        assertEquals(5, crops.size());
        // Eye: 1.2 x (1.5 x half the eye distance + 0.9 x that half) wide, 2.4 x its 0.264 ratio high.
        assertEquals(288, crops.get(0).getWidth());
        assertEquals(151, crops.get(0).getHeight());
        // Mouth: 1.75 x the cheek distance wide, 0.8 x 0.528 of that high.
        assertEquals(280, crops.get(1).getWidth());
        assertEquals(118, crops.get(1).getHeight());
        // Forehead: 2.25 x the eye distance wide; cheek: 1.15 x the eye crop.
        assertEquals(450, crops.get(2).getWidth());
        assertEquals(168, crops.get(2).getHeight());
        assertEquals(331, crops.get(3).getWidth());
        assertEquals(173, crops.get(3).getHeight());
        // Jawline: 1.11 x 1.5 x the forehead's half width wide, 0.528 of that high.
        assertEquals(374, crops.get(4).getWidth());
        assertEquals(196, crops.get(4).getHeight());
        // A crop reaching past the right or bottom edge is trimmed to the photo.
        Bitmap narrow = Bitmap.createBitmap(420, 1400, Bitmap.Config.ARGB_8888);
        assertEquals(420 - 300, face(400).getImageList(narrow, 1).get(3).getWidth());
        assertNotNull(ORDataHolder.getInstance().getProfilePicture());
    }

    @Test
    public void cropsStartingAboveThePhotoAreLeftOut() {
        Bitmap photo = Bitmap.createBitmap(1000, 1400, Bitmap.Config.ARGB_8888);

        // The eye crop starts 63 px above the eyes and the forehead one 125 px above.
        assertEquals(4, face(100).getImageList(photo, 1).size());
        assertEquals(3, face(40).getImageList(photo, 1).size());
    }
}
