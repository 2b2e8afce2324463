/*
 * Animates a progress indicator by cycling 32 frames from IMResrc.jar every 200 ms on a daemon
 * thread. The constructor loads every frame, waits for all of them, and then starts the thread
 * itself. removeNotify stops the thread when the panel leaves the display. Paint draws whichever
 * frame the thread last set.
 */
package com.ibm.rtpwid.status;

import com.ibm.rtpwid.util.JarResources;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;

public class StatusAnimation extends Panel implements Runnable
{

     private Image                  currentImage;
     /**
      * The array length fixes the frame count; frames are named cdrun1.jpg to cdrun32.jpg.
      */
     private Image[]                cdrun = new Image[32];
     private int                    numOfImages;
     private Thread                 animator;
     private String                 fs = System.getProperty("file.separator");
     private String                 currentDir = System.getProperty("user.dir");
     private JarResources           resjar = new JarResources("IMResrc.jar");

     public StatusAnimation()
     {
        numOfImages = cdrun.length;
        MediaTracker        imageTracker = new MediaTracker(this);


        for (int i=0;i<numOfImages;i++) 
        {

           cdrun[i] = resjar.getImage("status/cdrun/cdrun"+Integer.toString(i+1) + ".jpg");
        }
        for (int i=0;i<numOfImages;i++) 
        {
           // Tracker IDs run 5 to 36. Only waitForAll is used, so the IDs just need to be
           // registered.
           imageTracker.addImage(cdrun[i], i+5);
        }

        try 
        {
           imageTracker.waitForAll();
        } catch (java.lang.InterruptedException e)
        {
           System.err.println("Constructing progress indicator.. " + e );
        }
        // Animation begins at construction, before the panel is added anywhere.
        start();
     }

     public void update(Graphics g) 
     {
         paint(g);
     }

     public void paint(Graphics g)
     {
        g.drawImage(currentImage, 0, 0, this);
     }

     public void start() 
     {
         // The null check keeps repeated start calls from spawning a second thread.
         if (animator == null) 
         {
            animator = new Thread(this);
            // A daemon, so a window left open with its animation does not keep the program alive.
            animator.setDaemon(true);
            animator.start();
         }
     }

     /**
      * Stops the animation when its window is disposed.
      */
     public void removeNotify()
     {
         stop();
         super.removeNotify();
     }

     public void stop() 
     {
         if ((animator != null) && (animator.isAlive() == true))
         {
            animator.stop();
         }
         // Clearing the reference lets a later start create a fresh thread.
         animator = null;
     }

     public void run() 
     {
         for (int i = 0; ; i++)
         { 
            // The modulo keeps i within 0..31: after 31 the increment gives 32, which wraps back
            // to 0.
            i %= numOfImages;
            currentImage = cdrun[i];
            repaint();

            try
            {
               // An interrupt is ignored. The loop ends only when stop() ends the thread.
               Thread.sleep(200);
            } catch (InterruptedException e) {
            }
         }
     }

     /**
      * Sized from the first frame; it gives -1 if that frame failed to load.
      */
     public Dimension getPreferredSize() {
         Dimension d = new Dimension();
            d.width = cdrun[0].getWidth(this);
            d.height = cdrun[0].getHeight(this);
       return d;
     }
}
