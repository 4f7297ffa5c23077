/*
 * Builds frame sets by transforming a bitmap with a Matrix: rotated sequences, scaled sequences,
 * horizontal mirror images, and whole Frames sets copied through one matrix. Every produced frame
 * wraps a new bitmap made by Bitmap.createBitmap with filtering on. When an index mapping is
 * given, the frames are wrapped in MappingFrames so playback can repeat or reorder them.
 */
package com.melverio.game.animation;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

public class AnimationUtils {

    public static Frames loadRotateFrames(Bitmap bitmap,float degree, int framenum) {
        return loadRotateFrames(bitmap, 0, degree, framenum,null);
    }
 
    public static Frames loadRotateFrames(Bitmap bitmap, float init, float degree, int framenum, int[] mapping) {
        
        Frame[] fs = new Frame[framenum];
        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        
        Matrix m = new Matrix();
        m.postRotate(init);
        
        for (int i = 0; i< framenum; i++){
            // Rotations accumulate on the same matrix, so frame i is turned by init plus (i + 1)
            // times degree. With init 0, degree 30 and three frames, the angles are 30, 60 and 90,
            // and no frame is left unrotated.
            m.postRotate(degree);
            Bitmap newbt = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
            fs[i] = new Frame(newbt);
        }
        return mapping!=null?(new MappingFrames(fs,mapping)):(new Frames(fs,0,fs.length));
    }
    
    public static Frames loadScaledFrames(Bitmap bitmap, float[] rate,int[] mapping) {
        return loadScaledFrames(bitmap, rate, rate, mapping);
    }
    
    public static Frames loadScaledFrames(Bitmap bitmap, float[] ratex, float[] ratey, int[] mapping) {
        
        // The frame count comes from ratex unless it is null; a null array means scale 1 on that
        // axis.
        int len = ratex==null?ratey.length:ratex.length;
        
        Frame[] fs = new Frame[len];
        
        Matrix m = new Matrix();
        
        for (int i = 0; i< len; i++){
            m.setScale(ratex==null?1:ratex[i], ratey==null?1:ratey[i]);
            fs[i] = transfer(bitmap, m);
        }
        // Always wraps the result in MappingFrames, whose constructor reads mapping.length, so
        // mapping must not be null here.
        return new MappingFrames(fs,mapping);
    }
    public static Frame flip(Frame frame){
        Matrix matrix = new Matrix();
        // Scale -1 on x mirrors the image left to right.
        matrix.setScale(-1, 1);
        return transfer(frame, matrix);
    }    
        
    public static Frame transfer(Frame frame,Matrix matrix){
        return transfer(frame.getBitmap(), matrix);
    }
    public static Frames transfer(Frames frames,Matrix  matrix){

        int len = frames.getLength();
        Frame[] fs = new Frame[len];
        
        for (int i = 0; i< len; i++){
            // Reads through getFrame, so a MappingFrames source is copied in its mapped order.
            Frame frame = frames.getFrame(i);
            fs[i] = transfer(frame, matrix);
        }
        
        return new Frames(fs);
    }    
    public static Frame transfer(Bitmap srcbit, Matrix matrix){
        Bitmap newbt = Bitmap.createBitmap(srcbit, 0, 0, srcbit.getWidth(), srcbit.getHeight(), matrix, true);
        return new Frame(newbt);        
    }
}
