/*
 * Shows a point as "(x, y, z)" using three DoubleFields placed between parenthesis and comma
 * labels at fixed pixel bounds on a transparent panel. When any field gains focus, the panel fires
 * a "focusFieldGained" event that carries that field. Only listeners added through this panel's
 * own PropertyChangeSupport receive it. Callers reach the fields through the getters, and they can
 * recolor all the text or reset the field backgrounds.
 */
package com.bribefen.calctool3;

import com.bribefen.functionfield.DoubleField;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SinglePointPanel extends JPanel
{
    public SinglePointPanel() {
        initComponents();
    }
    
    /**
     * Field initializers run before the constructor body, so this support already exists when
     * initComponents runs. Because the add and remove methods below are overridden to use it,
     * listeners registered here hear only events fired through this object, not Swing's own
     * bound-property changes on the panel.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
      propertyChangeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
      propertyChangeSupport.removePropertyChangeListener(l);
    }
    
    private JLabel pointLeftParenthesisLabel;
    private JLabel pointRightParenthesisLabel;
    private JLabel pointComma1Label;
    private JLabel pointComma2Label;
    private DoubleField pointXField;
    private DoubleField pointYField;
    private DoubleField pointZField;

    private void initComponents() 
    {
        pointLeftParenthesisLabel = new JLabel();
        pointXField = new DoubleField();
        pointComma1Label = new JLabel();
        pointYField = new DoubleField();
        pointComma2Label = new JLabel();
        pointZField = new DoubleField();
        pointRightParenthesisLabel = new JLabel();

        setOpaque(false);
        // There is no layout manager, so each child's setBounds call below fixes where it sits.
        // The row spans x 0 to 170 and is 18 pixels high: "(" 0–5, X 5–55, "," 55–60, Y 60–110,
        // "," 110–115, Z 115–165, ")" 165–170.
        setLayout(null);

        // Font style 1 is bold and 0 is plain, so the punctuation labels are bold and the field
        // text is plain.
        pointLeftParenthesisLabel.setFont(new Font("Lucida Sans", 1, 10));
        pointLeftParenthesisLabel.setText("(");
        pointLeftParenthesisLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        add(pointLeftParenthesisLabel);
        pointLeftParenthesisLabel.setBounds(0, 0, 5, 18);

        pointXField.setFont(new Font("Lucida Sans", 0, 10));
        pointXField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                pointXFieldFocusGained(evt);
            }
        });
        add(pointXField);
        pointXField.setBounds(5, 0, 50, 18);

        pointComma1Label.setFont(new Font("Lucida Sans", 1, 10));
        pointComma1Label.setHorizontalAlignment(SwingConstants.CENTER);
        pointComma1Label.setText(",");
        pointComma1Label.setHorizontalTextPosition(SwingConstants.CENTER);
        add(pointComma1Label);
        pointComma1Label.setBounds(55, 0, 5, 18);

        pointYField.setFont(new Font("Lucida Sans", 0, 10));
        pointYField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                pointYFieldFocusGained(evt);
            }
        });
        add(pointYField);
        pointYField.setBounds(60, 0, 50, 18);

        pointComma2Label.setFont(new Font("Lucida Sans", 1, 10));
        pointComma2Label.setHorizontalAlignment(SwingConstants.CENTER);
        pointComma2Label.setText(",");
        pointComma2Label.setHorizontalTextPosition(SwingConstants.CENTER);
        add(pointComma2Label);
        pointComma2Label.setBounds(110, 0, 5, 18);

        pointZField.setFont(new Font("Lucida Sans", 0, 10));
        pointZField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                pointZFieldFocusGained(evt);
            }
        });
        add(pointZField);
        pointZField.setBounds(115, 0, 50, 18);

        pointRightParenthesisLabel.setFont(new Font("Lucida Sans", 1, 10));
        pointRightParenthesisLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pointRightParenthesisLabel.setText(")");
        pointRightParenthesisLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        add(pointRightParenthesisLabel);
        pointRightParenthesisLabel.setBounds(165, 0, 5, 18);
    }

    private void pointXFieldFocusGained(FocusEvent evt) 
    {
        // The old value is null, so PropertyChangeSupport fires on every focus gain, even when the
        // same field regains focus. The new value is the focused field itself, which lets a
        // listener tell which coordinate field is active.
        propertyChangeSupport.firePropertyChange("focusFieldGained",null,evt.getComponent());
    }

    private void pointYFieldFocusGained(FocusEvent evt) 
    {
        propertyChangeSupport.firePropertyChange("focusFieldGained",null,evt.getComponent());
    }

    private void pointZFieldFocusGained(FocusEvent evt) 
    {
        propertyChangeSupport.firePropertyChange("focusFieldGained",null,evt.getComponent());
    }
    
    /**
     * The getters return the live field objects, so callers read and write the coordinates
     * directly on them.
     */
    public DoubleField getPointXField()
    {
        return pointXField;
    }

    public DoubleField getPointYField()
    {
        return pointYField;
    }

    public DoubleField getPointZField()
    {
        return pointZField;
    }
    
    /**
     * Applies one color to the text of all four labels and all three fields.
     */
    public void setPanelForegroundColor(Color panelForegroundColor)
    {
        pointLeftParenthesisLabel.setForeground(panelForegroundColor);
        pointRightParenthesisLabel.setForeground(panelForegroundColor);
        pointComma1Label.setForeground(panelForegroundColor);
        pointComma2Label.setForeground(panelForegroundColor);
        pointXField.setForeground(panelForegroundColor);
        pointYField.setForeground(panelForegroundColor);
        pointZField.setForeground(panelForegroundColor);
    }
    
    /**
     * Sets the background of the three fields only; the four labels keep theirs.
     */
    public void clearLabels(Color fieldBackgroundColor)
    {
        pointXField.setBackground(fieldBackgroundColor);
        pointYField.setBackground(fieldBackgroundColor);
        pointZField.setBackground(fieldBackgroundColor);
    }
}
