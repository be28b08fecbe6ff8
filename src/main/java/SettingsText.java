/*
 * A window for choosing fonts for four groups of MainWindow text components: create category,
 * display category, create functor and display functor. Each group has a checkbox and a label that
 * shows one member's current font through fontProperties. Set Font opens the shared FontChooser
 * once for each checked group, in a fixed order. It applies the chosen font to every component in
 * that group, clears the checkbox and refreshes the label. OK, a window close request, or the exit
 * or Enter action hides and disposes the frame.
 */
import borland.jbcl.control.FontChooser;
import borland.jbcl.control.GroupBox;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SettingsText extends Frame
{
    Category c=new Category();
    DefList l=new DefList();
    int check_enter=0;
    Button exit=new Button();
    XYLayout xYLayout1 = new XYLayout();
	MainWindow ed=new MainWindow();
	GroupBox groupBox1 = new GroupBox();
	Checkbox createCategoryBox = new Checkbox();
	Checkbox displayCategoryBox = new Checkbox();
	Checkbox createFunctorBox = new Checkbox();
	Checkbox displayFunctorBox = new Checkbox();
	XYLayout xYLayout2 = new XYLayout();
	Button fontButton = new Button();
	Button okButton = new Button();
	Label createCategoryLabel = new Label();
	Label displayCategoryLabel = new Label();
	Label createFunctorLabel = new Label();
	Label displayFunctorLabel = new Label();
	FontChooser fontChooser1 = new FontChooser();
	
  public SettingsText(MainWindow edit)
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
	// Only a window close request closes the frame here; other events go to the superclass.
	if (e.id==Event.WINDOW_DESTROY)
	{
	 hide();
         dispose();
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
    this.setTitle("GDCT: Text Settings");
    this.setBackground(new Color(192, 192, 192));
    xYLayout1.setHeight(245);
	groupBox1.setLayout(xYLayout2);
	groupBox1.setLabel("Text Areas");
	Font f = ed.objectArea.getFont();
	createCategoryBox.setLabel("Create Category Text");
	displayCategoryBox.setLabel("Display Category Text");
	createFunctorBox.setLabel("Create Functor Text");
	displayFunctorBox.setLabel("Display Functor Text");
	// Each label reads one member of its group, the same one read again after a change: viewbox,
	// objectArea, functorDisplayArea and functorObjectArea.
	createCategoryLabel.setText(fontProperties(ed.viewbox));
	displayCategoryLabel.setText(fontProperties(ed.objectArea));
	createFunctorLabel.setText(fontProperties(ed.functorDisplayArea));
	displayFunctorLabel.setText(fontProperties(ed.functorObjectArea));
	okButton.setLabel("OK");
	okButton.addActionListener(new OkButtonListener());
	// The labels keep this font whatever fonts they describe.
	createCategoryLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
	displayCategoryLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
	createFunctorLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
	displayFunctorLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
	fontButton.setLabel("Set Font");
	fontButton.addActionListener(new FontButtonListener());
	xYLayout1.setWidth(504);
    this.setLayout(xYLayout1);
    this.add(groupBox1, new XYConstraints(16, 17, 467, 143));
	groupBox1.add(createCategoryBox, new XYConstraints(15, 5, -1, -1));
	groupBox1.add(displayCategoryBox, new XYConstraints(15, 33, -1, -1));
	groupBox1.add(createFunctorBox, new XYConstraints(15, 61, -1, -1));
	groupBox1.add(displayFunctorBox, new XYConstraints(15, 88, -1, -1));
	groupBox1.add(createCategoryLabel, new XYConstraints(180, 7, 253, 19));
	groupBox1.add(displayCategoryLabel, new XYConstraints(180, 33, 258, 21));
	groupBox1.add(createFunctorLabel, new XYConstraints(181, 59, 257, 21));
	groupBox1.add(displayFunctorLabel, new XYConstraints(182, 88, 257, -1));
	this.add(fontButton, new XYConstraints(183, 170, 147, 32));
    this.add(okButton, new XYConstraints(337, 170, 140, 31));
  }
	// Returns the part of the font's description between the first comma and the closing bracket
	String fontProperties(TextArea t)
	{
		// For example, "java.awt.Font[family=Dialog,name=Dialog,style=plain,size=12]" starts after
		// the first comma and stops at ']', giving "[ name=Dialog,style=plain,size=12 ]".
		String toParse = t.getFont().toString();
		int i = 0;
		boolean firstComma = false;
		int begin = 0;
		int end = 0;
		while(toParse.charAt(i)!=']' && i != toParse.length())
		{
			// Only the first comma sets begin; if there is no comma, begin stays 0 and the text
			// from the start up to ']' is used.
			if(toParse.charAt(i)==',' && !firstComma)
	{
		begin = i+1;
		firstComma = true;
	}
			i++;
		}
		end = i;
		String f = "[ ";
		f = f.concat(toParse.substring(begin ,end));
		f = f.concat(" ]");
		return f;
	}
	void okButton_actionPerformed(ActionEvent e) {
		hide();
		dispose();
	}

	void fontButton_actionPerformed(ActionEvent e)
	{
	// Groups are handled in order, so if several boxes are checked the chooser opens once per
	// group. Each value is read from the chooser after show() returns.
	if(createCategoryBox.getState())
	{
		fontChooser1.setFrame(this);
		fontChooser1.setTitle("Create Category Font");
		fontChooser1.show();
		ed.viewbox.setFont(fontChooser1.getValue());
		ed.categoryNameField.setFont(fontChooser1.getValue());
		ed.catInputField.setFont(fontChooser1.getValue());
		// Clearing the box means the next Set Font press skips this group unless it is checked
		// again; validate re-lays out the window after the label text changes length.
		createCategoryBox.setState(false);
		createCategoryLabel.setText(fontProperties(ed.viewbox));
		validate();
	}
	if(displayCategoryBox.getState())
	{
		fontChooser1.setFrame(this);
		fontChooser1.setTitle("Display Category Font");
		fontChooser1.show();
		ed.categoryChoice.setFont(fontChooser1.getValue());
		ed.objectArea.setFont(fontChooser1.getValue());
		ed.arrowArea.setFont(fontChooser1.getValue());
		ed.relationArea.setFont(fontChooser1.getValue());
		ed.commentArea.setFont(fontChooser1.getValue());
		displayCategoryBox.setState(false);
		displayCategoryLabel.setText(fontProperties(ed.objectArea));
		validate();
	}
	// This group covers the functor input and name fields, both functor choice lists and the
	// functor display area, and its label reads functorDisplayArea.
	if(createFunctorBox.getState())
	{
		fontChooser1.setFrame(this);
		fontChooser1.setTitle("Create Category Font");
		fontChooser1.show();
		ed.functorInputField.setFont(fontChooser1.getValue());
		ed.functorToChoice.setFont(fontChooser1.getValue());
		ed.functorFromChoice.setFont(fontChooser1.getValue());
		ed.functorNameField.setFont(fontChooser1.getValue());
		ed.functorDisplayArea.setFont(fontChooser1.getValue());
		createFunctorBox.setState(false);
		createFunctorLabel.setText(fontProperties(ed.functorDisplayArea));
		validate();
	}
	// This group covers functorChoice and both functor display areas; its label reads
	// functorObjectArea.
	if(displayFunctorBox.getState())
	{
		fontChooser1.setFrame(this);
		fontChooser1.setTitle("Display Functor Font");
		fontChooser1.show();
		ed.functorChoice.setFont(fontChooser1.getValue());
		ed.functorObjectArea.setFont(fontChooser1.getValue());
		ed.functorArrowArea.setFont(fontChooser1.getValue());
		displayFunctorBox.setState(false);
		displayFunctorLabel.setText(fontProperties(ed.functorObjectArea));
		validate();
	}
	
	}

	class OkButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			okButton_actionPerformed(e);
        }
	}
	/**
	 * Forwards Set Font clicks to fontButton_actionPerformed, which handles every checked group in
	 * one pass.
	 */
	class FontButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			fontButton_actionPerformed(e);
        }
	}
}
