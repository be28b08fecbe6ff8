/*
 * A window for editing the server address and the CAT, CGL, FUN and FGL directory paths stored in
 * ed.cons. jbInit fills the five text fields from ed.cons. OK copies all five back and closes. The
 * "Use Default Settings" box reloads the fields from ed.cons and clears itself. Edits reach
 * ed.cons only through OK; closing any other way drops them.
 */
import borland.jbcl.control.GroupBox;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SettingsServer extends Frame
{
    Category c=new Category();
    DefList l=new DefList();
    int check_enter=0;
    Button exit=new Button();
    Panel button_panel=new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    XYLayout xYLayout1 = new XYLayout();
    Button okButton = new Button();
    MainWindow ed=new MainWindow();
	GroupBox groupBox1 = new GroupBox();
	XYLayout xYLayout2 = new XYLayout();
	Label serverLabel = new Label();
	Label catLabel = new Label();
	Label funLabel = new Label();
	TextField serverField = new TextField();
	TextField catField = new TextField();
	TextField funField = new TextField();
	Checkbox defaultBox = new Checkbox();
	TextField cglField = new TextField();
	TextField fglField = new TextField();
	Label cglLabel = new Label();
	Label fglLabel = new Label();
	
  public SettingsServer(MainWindow edit)
  {
	ed=edit;
	try
	{
	  jbInit();
	}
	
	catch(Exception e)
	{
	  e.printStackTrace();
	}
  }

  public boolean handleEvent(Event e)
  {
	// Closing here, by a window close request or any old-style action event, does not copy the
	// field values into ed.cons.
	if (e.id==Event.WINDOW_DESTROY ||e.id==Event.ACTION_EVENT)
	{
	 hide();
         dispose();
	 return true;
	}
	// The first Enter key press is ignored; the next one closes the window
	if(e.key==Event.ENTER)
	{
	 // check_enter only counts up, so every Enter after the first closes the frame.
	 if(check_enter==0)
	 { 
	   check_enter++;
	 }
	 else
	 {
	  hide();
	  dispose();
	 }
	 return true;
	}
	else
	    return super.handleEvent(e);
  }

  public boolean action(Event e, Object o)
  {
  	if(e.target==exit ||e.key==Event.ENTER)
        {
		hide();
		dispose();
    		return true;
        }
	return false;
  }

  private void jbInit() throws Exception
  {
    this.setTitle("GDCT: Server Settings");
    this.setBackground(new Color(192, 192, 192));
    xYLayout1.setHeight(450);
    okButton.setLabel("OK");
	xYLayout1.setWidth(406);
	okButton.setLabel("OK");
	// OK is the only path that saves the fields back into ed.cons.
	okButton.addActionListener(new OkButtonListener());
	serverLabel.setText("Server Address:");
	catLabel.setText("CAT File Directory: ");
	funLabel.setText("FUN File Directory:");
	cglField.setBackground(Color.white);
	fglField.setBackground(Color.white);
	cglLabel.setText("CGL File Directory: ");
	fglLabel.setText("FGL File Directory: ");
	fglField.addActionListener(new FglFieldListener());
	defaultBox.setLabel("Use Default Settings");
	defaultBox.addItemListener(new DefaultBoxListener());
	groupBox1.setLayout(xYLayout2);
    this.setLayout(xYLayout1);
	serverField.setBackground(Color.white);
	catField.setBackground(Color.white);
	funField.setBackground(Color.white);
    this.add(okButton, new XYConstraints(242, 242, 145, 31));
	this.add(groupBox1, new XYConstraints(14, 13, 378, -1));
	groupBox1.add(serverLabel, new XYConstraints(0, 5, 104, 30));
	groupBox1.add(catLabel, new XYConstraints(-1, 38, 113, -1));
	groupBox1.add(funLabel, new XYConstraints(1, 110, 104, -1));
	groupBox1.add(serverField, new XYConstraints(115, 4, 230, -1));
	groupBox1.add(catField, new XYConstraints(115, 37, 231, -1));
	groupBox1.add(funField, new XYConstraints(116, 105, 230, -1));
	groupBox1.add(defaultBox, new XYConstraints(115, 171, 181, -1));
	groupBox1.add(fglField, new XYConstraints(116, 140, 231, -1));
	groupBox1.add(cglField, new XYConstraints(115, 70, 231, -1));
	groupBox1.add(cglLabel, new XYConstraints(-1, 73, 113, -1));
	groupBox1.add(fglLabel, new XYConstraints(1, 143, 113, -1));
	// Fields start from the current ed.cons values, so reopening the window shows whatever OK last
	// saved.
	serverField.setText(ed.cons.server);
	catField.setText(ed.cons.catdir);
	cglField.setText(ed.cons.cgldir);
	funField.setText(ed.cons.fundir);
	fglField.setText(ed.cons.fgldir);
	funField.addActionListener(new FunctorFieldListener());
  }

  /**
   * Stores each field's text exactly as typed, with no trimming or checks; an empty field stores
   * an empty string.
   */
  void okButton_actionPerformed(ActionEvent e)
  {
  	ed.cons.server = serverField.getText();
	ed.cons.catdir = catField.getText();
	ed.cons.cgldir = cglField.getText();
	ed.cons.fundir = funField.getText();
	ed.cons.fgldir = fglField.getText();
  	hide();
        dispose();
  }

  /**
   * Throws away unsaved edits by reloading the values now in ed.cons, so "default" means the last
   * saved settings. Clearing the checkbox in code does not raise another ItemEvent, and it lets
   * the box act like a button that can be checked again.
   */
  void defaultBox_itemStateChanged(ItemEvent e) {
  	serverField.setText(ed.cons.server);
	catField.setText(ed.cons.catdir);
	cglField.setText(ed.cons.cgldir);
	funField.setText(ed.cons.fundir);
	fglField.setText(ed.cons.fgldir);
	defaultBox.setState(false);
  }

  void choice1_itemStateChanged(ItemEvent e) {

  }

  void functorField_actionPerformed(ActionEvent e) {

  }

  void fglField_actionPerformed(ActionEvent e) {

  }

	/**
	 * These listeners forward events to the handler methods of the enclosing frame.
	 */
	class OkButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			okButton_actionPerformed(e);
        }
	}
	class DefaultBoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			defaultBox_itemStateChanged(e);
        }
	}
	class FglFieldListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			fglField_actionPerformed(e);
        }
	}
	class FunctorFieldListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			functorField_actionPerformed(e);
        }
	}
}
