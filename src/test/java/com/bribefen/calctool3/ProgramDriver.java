package com.bribefen.calctool3;

import com.bribefen.plotstuff3d.PlotStuff3D;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts CalcTool3 as the applet host does and drives it as a user would: it types into the
 * program's fields, clicks its controls and reads what the program shows, its labels, fields and
 * the traces it hands the grapher. Components are reached by their field names.
 */
class ProgramDriver {

    interface Action {
        void run() throws Exception;
    }

    final CalcTool3 app;
    private final JFrame frame = new JFrame("CalcTool3");

    ProgramDriver() {
        CalcTool3[] made = new CalcTool3[1];
        onEdt(() -> {
            made[0] = new CalcTool3();
            made[0].init();
            made[0].start();
            frame.getContentPane().setPreferredSize(new Dimension(792, 520));
            frame.getContentPane().add(made[0]);
            frame.pack();
            frame.setVisible(true);
        });
        app = made[0];
    }

    void close() {
        onEdt(frame::dispose);
    }

    /** Runs the action on the event thread and waits for it and for the events it posted. */
    static void onEdt(Action action) {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    action.run();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            SwingUtilities.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The value of the named field of owner, private or inherited. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    <T> T get(String name) {
        return get(app, name);
    }

    void selectTab(int index) {
        onEdt(() -> this.<JTabbedPane>get("tabPanel").setSelectedIndex(index));
    }

    /** Gives the field focus, as a user's click in it does, and types the text. */
    void type(JTextComponent field, String text) {
        onEdt(() -> {
            field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            field.setText(text);
        });
    }

    /** A press, release and click at (x, y) of the component. */
    void click(Component c, int x, int y) {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y);
    }

    void click(Component c) {
        click(c, c.getWidth()/2, c.getHeight()/2);
    }

    void mouse(Component c, int id, int x, int y) {
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y,
                id == MouseEvent.MOUSE_CLICKED ? 1 : 0, false, MouseEvent.BUTTON1)));
    }

    void clickGraph() {
        click(get("graphButton"));
    }

    /** The traces the grapher draws now. */
    PlotStuff3D[] traces() {
        Object grapher = get("grapher");
        PlotStuff3D[] all = get(grapher, "traces");
        int n = get(grapher, "numTraces");
        return all == null ? new PlotStuff3D[0] : Arrays.copyOf(all, Math.min(n, all.length));
    }
}
