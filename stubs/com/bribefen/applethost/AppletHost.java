/*
 * Stand-in for the applet host. CalcTool3 is a JApplet; the browser plug-in and appletviewer that
 * hosted it are gone from Java 17. This class does only the host's part: it creates the applet,
 * calls init() and start(), and shows it in a window of the applet's 792x520 size.
 */
package com.bribefen.applethost;

import com.bribefen.calctool3.CalcTool3;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts CalcTool3 in a window; closing the window ends the program.
 */
public class AppletHost
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> {
            CalcTool3 applet = new CalcTool3();
            applet.init();
            applet.start();
            JFrame frame = new JFrame("CalcTool3");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().setPreferredSize(new Dimension(792, 520));
            frame.getContentPane().add(applet);
            frame.pack();
            frame.setResizable(false);
            frame.setVisible(true);
        });
    }
}
