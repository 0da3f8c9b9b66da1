/*
 * Stores the landmark coordinates and bounding box of one detected face, and uses them to cut
 * feature regions out of a bitmap. Code elsewhere in the package fills the landmarks through the
 * package-private setters. setFaceBounds derives the four box corners from a Mobile Vision Face.
 * getImageList divides each computed position by a scale factor, crops five regions in a fixed
 * order, and clamps each crop to the image edges. As a side effect it stores a reduced face
 * profile image in the shared ORDataHolder instance.
 */
package com.tallavia.skinexpert.scenes.comparefeatures.face;

import android.graphics.Bitmap;

import com.google.android.gms.vision.face.Face;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.Utils;

import java.util.ArrayList;

public final class LandmarkCoords {

    /**
     * Only the right eye landmark is kept as float; the other landmarks are ints. Arithmetic that
     * mixes the two therefore runs in float before each (int) cast.
     */
    private float mRightEyeX;
    private float mRightEyeY;
    private int mLeftEyeX;
    private int mLeftEyeY;
    private int mRightMouthX;
    private int mRightMouthY;
    private int mLeftMouthX;
    private int mLeftMouthY;
    private int mMouthBottomX;
    private int mMouthBottomY;
    private int mRightCheekX;
    private int mRightCheekY;
    private int mLeftCheekX;
    private int mLeftCheekY;
    private int mNoseBaseX;
    private int mNoseBaseY;
    /**
     * The four box corners are written only through setFaceBounds, so they always describe the
     * same axis-aligned rectangle.
     */
    private float mTopLeftBoundX;
    private float mTopLeftBoundY;
    private float mTopRightBoundX;
    private float mTopRightBoundY;
    private float mBottomLeftBoundX;
    private float mBottomLeftBoundY;
    private float mBottomRightBoundX;
    private float mBottomRightBoundY;

    /**
     * Replaced by a new list on every getImageList call. The returned list is this same object.
     */
    ArrayList<Bitmap> mImageList;

    /**
     * All coordinates start at 0 until the setters run. areAllLandmarksAvailable reads 0 as "not
     * set".
     */
    public LandmarkCoords(){
    }

    public float getRightEyeX() {
        return mRightEyeX;
    }

    void setRightEyeX(float rightEyeX) {
        this.mRightEyeX = rightEyeX;
    }

    public float getRightEyeY() {
        return mRightEyeY;
    }

    void setRightEyeY(float rightEyeY) {
        this.mRightEyeY = rightEyeY;
    }

    public int getLeftEyeX() {
        return mLeftEyeX;
    }

    void setLeftEyeX(int leftEyeX) {
        this.mLeftEyeX = leftEyeX;
    }

    public int getLeftEyeY() {
        return mLeftEyeY;
    }

    void setLeftEyeY(int leftEyeY) {
        this.mLeftEyeY = leftEyeY;
    }

    public int getRightMouthX() {
        return mRightMouthX;
    }

    void setRightMouthX(int rightMouthX) {
        this.mRightMouthX = rightMouthX;
    }

    public int getRightMouthY() {
        return mRightMouthY;
    }

    void setRightMouthY(int rightMouthY) {
        this.mRightMouthY = rightMouthY;
    }

    public int getLeftMouthX() {
        return mLeftMouthX;
    }

    void setLeftMouthX(int leftMouthX) {
        this.mLeftMouthX = leftMouthX;
    }

    public int getLeftMouthY() {
        return mLeftMouthY;
    }

    void setLeftMouthY(int leftMouthY) {
        this.mLeftMouthY = leftMouthY;
    }

    public int getBottomMouthX() {
        return mMouthBottomX;
    }

    void setBottomMouthX(int bottomMouthX) {
        this.mMouthBottomX = bottomMouthX;
    }

    public int getBottomMouthY() {
        return mMouthBottomY;
    }

    void setBottomMouthY(int bottomMouthY) {
        this.mMouthBottomY = bottomMouthY;
    }

    int getRightCheekX() {
        return mRightCheekX;
    }

    void setRightCheekX(int rightCheekX) {
        this.mRightCheekX = rightCheekX;
    }

    int getRightCheekY() {
        return mRightCheekY;
    }

    void setRightCheekY(int rightCheekY) {
        this.mRightCheekY = rightCheekY;
    }

    public int getLeftCheekX() {
        return mLeftCheekX;
    }

    void setLeftCheekX(int leftCheekX) {
        this.mLeftCheekX = leftCheekX;
    }

    int getLeftCheekY() {
        return mLeftCheekY;
    }

    void setLeftCheekY(int leftCheekY) {
        this.mLeftCheekY = leftCheekY;
    }

    public int getNoseBaseX() {
        return mNoseBaseX;
    }

    void setNoseBaseX(int noseBaseX) {
        this.mNoseBaseX = noseBaseX;
    }

    public int getNoseBaseY() {
        return mNoseBaseY;
    }

    void setNoseBaseY(int noseBaseY) {
        this.mNoseBaseY = noseBaseY;
    }

    /**
     * Treats getPosition as the top-left corner. Example: position (50, 80), width 200 and height
     * 300 give corners (50,80), (250,80), (50,380) and (250,380).
     */
    void setFaceBounds(Face face) {
        float x = face.getPosition().x;
        float y = face.getPosition().y;
        float width = face.getWidth();
        float height = face.getHeight();

        setTopLeftBoundX(x);
        setTopLeftBoundY(y);

        setTopRightBoundX(x+width);
        setTopRightBoundY(y);

        setBottomLeftBoundX(x);
        setBottomLeftBoundY(y+height);

        setBottomRightBoundX(x+width);
        setBottomRightBoundY(y+height);

    }

    float getTopLeftBoundX() {
        return mTopLeftBoundX;
    }

    private void setTopLeftBoundX(float topLeftBoundX) {
        this.mTopLeftBoundX = topLeftBoundX;
    }

    float getTopLeftBoundY() {
        return mTopLeftBoundY;
    }

    private void setTopLeftBoundY(float topLeftBoundY) {
        this.mTopLeftBoundY = topLeftBoundY;
    }

    float getTopRightBoundX() {
        return mTopRightBoundX;
    }

    private void setTopRightBoundX(float topRightBoundX) {
        this.mTopRightBoundX = topRightBoundX;
    }

    float getTopRightBoundY() {
        return mTopRightBoundY;
    }

    private void setTopRightBoundY(float topRightBoundY) {
        this.mTopRightBoundY = topRightBoundY;
    }

    float getBottomLeftBoundX() {
        return mBottomLeftBoundX;
    }

    private void setBottomLeftBoundX(float bottomLeftBoundX) {
        this.mBottomLeftBoundX = bottomLeftBoundX;
    }

    float getBottomLeftBoundY() {
        return mBottomLeftBoundY;
    }

    private void setBottomLeftBoundY(float bottomLeftBoundY) {
        this.mBottomLeftBoundY = bottomLeftBoundY;
    }

    float getBottomRightBoundX() {
        return mBottomRightBoundX;
    }

    private void setBottomRightBoundX(float bottomRightBoundX) {
        this.mBottomRightBoundX = bottomRightBoundX;
    }

    float getBottomRightBoundY() {
        return mBottomRightBoundY;
    }

    private void setBottomRightBoundY(float bottomRightBoundY) {
        this.mBottomRightBoundY = bottomRightBoundY;
    }

    @Override
    public String toString() {
        return "LandmarkCoords{" +
                "RightEyeX=" + mRightEyeX +
                ", RightEyeY=" + mRightEyeY +
                ", LeftEyeX=" + mLeftEyeX +
                ", LeftEyeY=" + mLeftEyeY +
                ", RightMouthX=" + mRightMouthX +
                ", RightMouthY=" + mRightMouthY +
                ", LeftMouthX=" + mLeftMouthX +
                ", LeftMouthY=" + mLeftMouthY +
                ", MouthBottomX=" + mMouthBottomX +
                ", MouthBottomY=" + mMouthBottomY +
                ", RightCheekX=" + mRightCheekX +
                ", RightCheekY=" + mRightCheekY +
                ", LeftCheekX=" + mLeftCheekX +
                ", LeftCheekY=" + mLeftCheekY +
                ", NoseX=" + mNoseBaseX +
                ", NoseY=" + mNoseBaseY +
                ", TopLeftBoundX=" + mTopLeftBoundX +
                ", TopLeftBoundY=" + mTopLeftBoundY +
                ", TopRightBoundX=" + mTopRightBoundX +
                ", TopRightBoundY=" + mTopRightBoundY +
                ", BottomLeftBoundX=" + mBottomLeftBoundX +
                ", BottomLeftBoundY=" + mBottomLeftBoundY +
                ", BottomRightBoundX=" + mBottomRightBoundX +
                ", BottomRightBoundY=" + mBottomRightBoundY +
                '}';
    }



    /**
     * Crops are added in order: right eye, nose, eye area, a region from the nose base, then
     * mouth. Any crop whose scaled origin is negative is skipped, so list positions shift when a
     * landmark lies off image. Later crops reuse sizes computed by earlier ones, so reordering the
     * blocks changes the results.
     */
    public ArrayList<Bitmap> getImageList(Bitmap image, double del) {
        mImageList = new ArrayList<>();

         // Cropping images

        // Right eye

        int rightEyeWidth = (int)(0.9* ((getRightEyeX() - getLeftEyeX()) / 2));
        // Example: rightEyeX 300 and leftEyeX 100 give a half span of 100. Width is then 90, span
        // is 150 + 90 = 240, and height is (int)(240 * 0.264) = 63.
        int rightEyeSpan = (int) (1.5 * ((getRightEyeX() - getLeftEyeX()) / 2)) + (rightEyeWidth);

        int rightEyeHeight = (int) (rightEyeSpan * 0.264);

        // With both eye Y values at 200, top is (int)(0.95 * 200) = 190. The crop then starts at
        // 190 - 63 = 127, and left is 300 - 90 = 210.
        int rightEyeTop = (int) (0.95*((getLeftEyeY() + getRightEyeY())/2));
        int rightEyeLeft = (int) (getRightEyeX() - rightEyeWidth);
        int rightEyeCropTop = rightEyeTop - rightEyeHeight;

                // Only the origin is divided by del here. The enlarged width and height are
                // divided at the createBitmap call. With del = 2 the crop is at (105, 63) with
                // size 288/2 = 144 by (int)(151 / 2.0) = 75.
                rightEyeLeft = (int) (rightEyeLeft/del);
                rightEyeCropTop = (int) (rightEyeCropTop/del);
                // These reassignments persist: the later crop built from noseWidth1 and
                // noseHeight1 starts from these enlarged values, not from the original eye sizes.
                rightEyeWidth = (int) (1.2 * rightEyeSpan);
                rightEyeHeight = (int) (1.2 * (rightEyeHeight * 2));

        if (rightEyeLeft >= 0 && rightEyeCropTop >= 0)
            mImageList.add(Bitmap.createBitmap(image, rightEyeLeft, rightEyeCropTop,
                    adjustToImageWidth(image.getWidth(), rightEyeLeft, (int) (rightEyeWidth / del)), adjustToImageHeight(image.getHeight(), rightEyeCropTop, (int) (rightEyeHeight / del))));

        // Nose

        int noseWidth = (int)((int)(2*((getRightEyeX() - getLeftEyeX()) / 2))*0.264);
        int mouthCenterX = (getBottomMouthX() + getLeftMouthX())/ 2;
        int mouthCenterY = (getBottomMouthY() + getLeftMouthY())/ 2;
        int noseBaseX = getNoseBaseX();
        // The crop top is placed above the midpoint of the bottom and left mouth Y values, offset
        // by the width derived from the eye distance.
        int noseBaseY = (int)((mouthCenterY - noseWidth));
        int noseHeight = (int)(1.75*(getRightCheekX() - getLeftCheekX()));
        // Shifts the nose base X left by half of 1.75 times the cheek span, then scales the result
        // by 1.075.
        noseBaseX = (int)((getNoseBaseX() -(noseHeight/2))*1.075);
        noseBaseY = (int)(noseBaseY*0.965);
        // Width and height are recomputed here, independent of the values used above for
        // positioning. The height is a fixed fraction of the cheek-based width.
        noseWidth = (int)(1.75*(getRightCheekX() - getLeftCheekX()));
        noseHeight = (int) (0.52777*noseWidth*0.8);

                noseBaseX = (int) (noseBaseX / del);
                noseBaseY = (int) (noseBaseY/ del);

        if (noseBaseX >= 0 && noseBaseY >= 0)
            mImageList.add(Bitmap.createBitmap(image, noseBaseX, noseBaseY,
                    adjustToImageWidth(image.getWidth(), noseBaseX, (int) (noseWidth / del)), adjustToImageHeight(image.getHeight(), noseBaseY, (int) (noseHeight / del))));

        // Eye shape
        int lefteyeshapeX = (int)((getLeftEyeX() + getRightEyeX())/2);
        // Goes above the left eye by 1.25 times the eye-to-nose-base vertical distance.
        int lefteyeshapeY = (int)(getLeftEyeY() -((getNoseBaseY() - getLeftEyeY())*1.25));
        getLeftEyeX();
        getRightEyeX();
        int lefteyeshapeBottom = (int)(((rightEyeTop + lefteyeshapeY)/2)*1.1);
        getLeftEyeX();
        getRightEyeX();
        // Turns the bottom into an offset from lefteyeshapeY.
        lefteyeshapeBottom = lefteyeshapeBottom - lefteyeshapeY;
        // Left and right extents are 2.25 times each eye's horizontal distance from the midpoint
        // between the eyes. lefteyeshapeRight is reused later to size the mouth crop.
        int lefteyeshapeLeft = (int) ((lefteyeshapeX - getLeftEyeX())*2.25);
        int lefteyeshapeRight = (int) ((getRightEyeX() - lefteyeshapeX)*2.25);
        // This works out to the same value as lefteyeshapeBottom. The height is therefore twice
        // that offset, and the crop's Y moves up by it.
        int lefteyeshapeTop = lefteyeshapeY - (lefteyeshapeY - lefteyeshapeBottom);
        int lefteyeshapeWidth = lefteyeshapeRight+lefteyeshapeLeft;
        int lefteyeshapeHeight = lefteyeshapeTop + lefteyeshapeBottom;
        lefteyeshapeY = lefteyeshapeY - lefteyeshapeTop;
        // Converts the midpoint X into the crop's left edge.
        lefteyeshapeX = lefteyeshapeX - lefteyeshapeLeft;

        // top offset of the face profile image, taken before scaling
        double faceCropping = lefteyeshapeY * 0.9;

        // faceCropping was captured above from the unscaled Y, so dividing here does not affect
        // it.
        lefteyeshapeX = (int) (lefteyeshapeX/del);
        lefteyeshapeY = (int) (lefteyeshapeY/del);

        if (lefteyeshapeX >= 0 && lefteyeshapeY >= 0)
        mImageList.add(Bitmap.createBitmap(image, lefteyeshapeX, lefteyeshapeY,
                adjustToImageWidth(image.getWidth(), lefteyeshapeX, (int) (lefteyeshapeWidth / del)), adjustToImageHeight(image.getHeight(), lefteyeshapeY, (int) (lefteyeshapeHeight / del))));



        int noseX = (int)(getNoseBaseX());
        // Starts midway between the right eye and nose base heights, raised by the 0.945 factor.
        int noseY = (int)(((getRightEyeY() + getNoseBaseY())/2)*0.945);

        // Built from the right eye crop's enlarged width and height, each grown by a further 15%.
        // Example: 288 becomes 331 and 151 becomes 173.
        int noseWidth1 = rightEyeWidth;
                noseWidth1 = (int)(noseWidth1*1.15);

        int noseHeight1 = (int)(rightEyeHeight);
                noseHeight1 = (int)(noseHeight1*1.15);

                noseX = (int) (noseX / del);
                noseY = (int) (noseY / del);

        if (noseX >= 0 && noseY >= 0)
            mImageList.add(Bitmap.createBitmap(image, noseX, noseY,
                    adjustToImageWidth(image.getWidth(), noseX, (int) (noseWidth1 / del)), adjustToImageHeight(image.getHeight(), noseY, (int) (noseHeight1 / del))));

        // Mouth
        int mouthX = (getRightMouthX() + getLeftMouthX())/ 2;
        // The crop starts midway between nose base Y and left mouth Y, at the mouth corners' X
        // midpoint. It is not centred on the mouth.
        int mouthY = (getNoseBaseY() + getLeftMouthY()) / 2;


        // Sized from the eye-area crop's right extent, so the mouth crop depends on that block
        // running first. Height keeps a 0.528 ratio of the width.
        int mouthWidth = (int) (1.5 * lefteyeshapeRight);
        int mouthHeight = (int) (0.528 * mouthWidth);
                mouthWidth = (int) (1.11 * mouthWidth);
                mouthHeight = (int) (1.11 * mouthHeight);

                mouthX = (int) (mouthX / del);
                mouthY = (int) (mouthY / del);

        if (mouthX >= 0 && mouthY >= 0)
            mImageList.add(Bitmap.createBitmap(image, mouthX, mouthY,
                    adjustToImageWidth(image.getWidth(), mouthX, (int) (mouthWidth / del)), adjustToImageHeight(image.getHeight(), mouthY, (int) (mouthHeight / del))));

        // Negative offsets are clamped to 0 so the profile crop can still start at the image top.
        // Unlike the feature crops, it is never skipped.
        int faceCropy = (int) (faceCropping / del);
        if (faceCropy < 0)
            faceCropy = 0;
        // face profile image
        Bitmap faceProfileImage = Bitmap.createBitmap(image, 0, faceCropy, image.getWidth(),
                adjustToImageHeight(image.getHeight(), faceCropy, (int) (image.getWidth()*1.2)));
        // The profile height is capped at 1.2 times the image width and at the image bottom. The
        // crop is then scaled to a quarter in each dimension using integer division.
        Bitmap faceProfileImageScaled = Bitmap.createScaledBitmap(faceProfileImage, faceProfileImage.getWidth()  / 4,
                faceProfileImage.getHeight()  / 4 , false);
        // Recycled only when createBitmap returned a different object from the source. This keeps
        // the caller's bitmap intact.
        if (faceProfileImage != image)
            faceProfileImage.recycle();

        // The scaled bitmap is converted by the Utils helper. The resulting string is handed to
        // the shared holder as the profile picture.
        ORDataHolder.getInstance().setProfilePicture(Utils.getEncoded64ImageStringFromBitmap(faceProfileImageScaled));


        return mImageList;

    }


    /**
     * Only X coordinates are checked, and a value of exactly 0 counts as missing. A landmark lying
     * on the left image edge therefore reads as unavailable.
     */
    public boolean areAllLandmarksAvailable() {
        return getLeftEyeX() != 0 && getRightEyeX() != 0
                && getNoseBaseX() != 0 && getLeftCheekX() != 0
                && getRightCheekX() != 0 && getLeftMouthX() != 0
                && getRightMouthX() != 0 && getRightMouthX() != 0
                && getBottomMouthX() != 0;
    }

    /**
     * Shrinks the crop so that it ends at the image bottom. Example: height 1000, Y 900 and crop
     * 150 give a sum of 1050, so the crop becomes 100. If Y is already at or past the edge, the
     * result is zero or negative.
     */
    private int adjustToImageHeight(int imageHeight, int coordinateY, int cropHeight){
        int sum = coordinateY + cropHeight;
        if(sum > imageHeight){
            cropHeight -= sum - imageHeight;
        }
        return cropHeight;
    }

    /**
     * Same clamp applied to the right edge. The left and top edges are not adjusted here; callers
     * check the origin is non-negative first.
     */
    private int adjustToImageWidth(int imageWidth, int coordinateX, int cropWidth){
        int sum = coordinateX + cropWidth;
        if(sum > imageWidth){
            cropWidth -= sum - imageWidth;
        }
        return cropWidth;
    }


}
