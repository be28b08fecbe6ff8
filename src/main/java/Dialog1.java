/*
 * Dialog asking for a replacement category name when the current one clashes with an existing
 * category. The constructor builds the panel, packs it, clamps its size to the screen, centres it
 * and shows it; with modal true, show blocks until the dialog is disposed. OK does nothing when
 * the field is empty, and clears the field when the name is already taken. Otherwise it writes the
 * name into the Category passed in and closes.
 */
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class Dialog1 extends Dialog {
    Panel panel1 = new Panel();
    Label label1 = new Label();
    XYLayout xYLayout1 = new XYLayout();
    Label label2 = new Label();
    TextField nameField = new TextField();
    Button okButton = new Button();
    MainWindow edit = new MainWindow();
    /**
     * Replaced by the caller's Category in the constructor, so the name written by OK is visible
     * through the caller's own reference.
     */
    Category cat = new Category();

    public Dialog1(Frame frame, String title, boolean modal, MainWindow ed, Category c) {
        super(frame, title, modal);
        edit = ed;
        cat = c;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try  {
            jbInit();
            this.add(panel1);
            pack();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // This pack runs even if jbInit threw, so getSize below has a laid-out size to centre.
        pack();            
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        // Example: a dialog 400 wide on a screen 1024 wide gets x = (1024 - 400) / 2 = 312.
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        this.show();
    } 


    void jbInit() throws Exception{
        label2.setText("Enter a new category name:");
        okButton.setLabel("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        label1.setText("Current category name is already in use by another category");
        xYLayout1.setHeight(118);
        xYLayout1.setWidth(363);
        panel1.setLayout(xYLayout1);
        panel1.add(label2, new XYConstraints(14, 38, 160, 20));
        panel1.add(nameField, new XYConstraints(177, 37, 167, -1));
        panel1.add(okButton, new XYConstraints(140, 72, 106, 31));
        panel1.add(label1, new XYConstraints(15, 9, 345, -1));
    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
    }

    void cancel() {
        dispose();
    }

    void okButton_actionPerformed(ActionEvent e) {
        boolean used = false;
        ListNode current;
            current=edit.List.head;
        if(!nameField.getText().equals("")){
            // Scans the whole list without stopping; any node whose name equals the typed text
            // marks the name as used.
            while(current != null){
                if (current.cat.name.equals(nameField.getText()))
                    used = true;
                current = current.next;
            }
            // Clearing the field leaves the dialog open, so the user can type another name.
            if (used)
                nameField.setText("");
            else{
                cat.name = nameField.getText();
                dispose();
                this.hide();
            }
        }
    }


    void cancelButton_actionPerformed(ActionEvent e) {
        dispose();
        this.hide();
    }
}
