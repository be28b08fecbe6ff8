/*
 * Reads and writes plain-text category and functor files for a MainWindow. A file has sections
 * headed "category", "objects", "arrows", "relations" and, in the graphical variants, "gml", and
 * lines starting with '#' are comments. The constructor opens at most one stream: a reader for a
 * URL or local file, or a writer when saving. The read or save method called afterwards uses that
 * shared stream and handles sections strictly in file order. Readers gather each section into one
 * string and pass it to the parse methods, which fill the Category or cat_functor arrays; the
 * readers then register the result in the window's lists and choices.
 */
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

public class MyFile extends Frame
{
   /**
    * Set by the constructor only when loading; if opening failed it stays null, and the read
    * methods' NullPointerException handlers end the read at the first readLine.
    */
   BufferedReader input;
   /**
    * Set only when the constructor gets save true for a local file; every save method writes here,
    * and the four top-level save methods close it when done.
    */
   BufferedWriter output;

   boolean moreRecords = true;

   /**
    * Replaced by the window passed to the constructor; every read and save method reads or updates
    * its category list, choices and text areas.
    */
   MainWindow edit = new MainWindow();

   /**
    * With localfile false the name is parsed as a URL and opened for reading whatever save is;
    * with localfile true, save picks between a file reader and a file writer. Failures are shown
    * in a MessageDialog and leave the stream field null.
    */
   public MyFile( String filename, MainWindow ed, boolean save, boolean localfile )
   {
      edit = ed;
      if (localfile == false)
	  {
	  try
		{
		URL fileURL = new URL( filename );
			try
			{
			input = new BufferedReader( new InputStreamReader( fileURL.openStream( ) ) );
			} catch ( Exception e )
			{
			new MessageDialog(this,"Error", "Unable to load file " +filename,true);
			}
		} catch ( MalformedURLException except )
		  {
		  new MessageDialog(this,"Error", "Unable to open file File unable to Load",true);
		  }
	  }
      else
	  {
	  try {

		  if ( !save == true)
		     input = new BufferedReader(
				  new InputStreamReader(
				  new FileInputStream ( filename ) ) );

		 }
	       catch ( IOException e )
		       {
	       new MessageDialog(this,"Error", "Unable to open file "+filename,true);
	       }
	  try
	  {
		if (save == true)
		{
		    output = new BufferedWriter( new OutputStreamWriter (new FileOutputStream (filename) ) );
		    // Saving renames the window's current category file and retitles the window before
		    // anything is written.
		    edit.cat.filename = filename;
		    edit.setTitle("Category Theory Database Tools ["+edit.cat.filename+"]");
		    edit.validate();
		  }
	       }
	  catch ( IOException e)
		 {
		     new MessageDialog(this,"Error","Unable to save file "+filename,true);
		 }
	  }
   }

   /**
    * Runs at most 20 top-level iterations (filelength), but each section header reads its own body
    * lines inside one iteration, so one pass can cover several sections. The Category is inserted
    * into edit.List only if its name is non-empty afterwards.
    */
   void readCATFile(Category c)
   {
    int          filelength = 20;
    String       currLine;
    int           i;
    boolean         morelines = true;

   try
   {
      try
      {
	 for( i = 0; i < filelength; i++ )
	 {
	      try
	      {
		  // At end of stream readLine gives null. The NullPointerException from the next call
		  // leaves through the outer catch, which closes the file, and the category is still
		  // inserted below.
		  currLine = input.readLine();

		  // A comment's text without the '#' is appended to c.comment with no separator, so "#a"
		  // then "#b" give "ab".
		  if (currLine.startsWith("#"))
		   {
		   String com= currLine.substring(1,currLine.length());
		   c.comment = c.comment + com;
		   }
		  else {

	     if (currLine.equals("category"))
	     {
	     currLine =  input.readLine();
	     // Blanks are dropped from the name line, so " My Cat" becomes "MyCat".
	     for (int j = 0; j< currLine.length(); j++)
	     {
	     if (currLine.charAt(j) == ' ' || currLine.charAt(j) == '\t')
	     if (j==0)
	     currLine = currLine.substring(j+1,currLine.length());
	     else
	     currLine = currLine.substring(0,j) + currLine.substring(j+1,currLine.length());
	     }
	     // The name is taken only if no category already in edit.List has it; otherwise c.name is
	     // left as it was and a Dialog1 is opened with this window and c.
	     ListNode current = edit.List.head;
	     boolean used = false;
	    while (current != null)
	    {
	     if (current.cat.name.equals(currLine) == true)
	     used = true;
	     current = current.next;
	    }
	    if (used == false)
	    c.name = currLine;
	    else
                new Dialog1(this, "Error",true, edit, c);
	     }

	     else if (currLine.equals("objects"))
	     {
	      // Collects every non-comment line up to the "arrows" header into one string; the header
	      // line itself stays in currLine.
	      String objects = new String();

	      while (currLine.equals("arrows") == false)
	      {
	       currLine = input.readLine();
	       if (currLine.startsWith("#"))
	       {
		String com= currLine.substring(1,currLine.length());
		c.comment += com;
	       }
	      else
	      {
	      if (currLine.equals("arrows")==false)
	      objects+=currLine;
	      }
	      }
	      parseObjects(objects,c);
	    }

	    // Not an else-if: after the objects loop currLine holds "arrows", so the arrows section is
	    // read in the same iteration, and the relations section after it in the same way.
	    if (currLine.equals("arrows"))
	     {
	      String arrows = new String();

	      while (currLine.equals("relations") == false)
	      {
	       currLine = input.readLine();
	       if (currLine.startsWith("#"))
	       {
		String com= currLine.substring(1,currLine.length());
		c.comment += com;
	       }
	       else
	       {
	       if (currLine.equals("relations") == false)
	       arrows+=currLine;
	       }
	      }
	      parseArrows(arrows,c);
	    }
	     if (currLine.equals("relations"))
	     {
	      String relations = new String();

	      boolean relend = false;

	      // relations end with the line containing a '.'
	      while (relend == false)
	      {
	       currLine = input.readLine();
	       for (int r=0; r < currLine.length(); r++)
	       if (currLine.charAt(r) == '.')
	       relend = true;
	       // The line holding the '.' is appended too, so parseRelations gets the final '.' it
	       // splits on.
	       relations+=currLine;
	      }
	      parseRelations(relations,c);
	     }
	 }
	 }
	 catch ( EOFException eof )
	 {
	 morelines = false;
	 }
	 }

	 input.close();
   }
   catch ( IOException ioe ) {}

   } catch (NullPointerException e) { if (input != null) cleanup(); }

   if ((c.name.equals("")) == false)
   edit.List.insertNode(c);
}

   /**
    * Splits a list such as "A, B, C." at each ',' or '.' and stores each name in c.obj, raising
    * c.numobj. prev counts spaces until a separator and then becomes that separator's index, so
    * "A, B, C." gives A from 0..1, B from 3..4 and C from 6..7.
    */
   void parseObjects(String obj, Category c)
   {
    int i= 0;
    int prev = 0;
       for (i=0; i < obj.length(); i++)
       {
	if (obj.charAt(i) == ' ')
	{
	prev++;
	}
	else
	if (obj.charAt(i) == ',' || obj.charAt(i) == '.')
	{
	    if (prev == 0)
	    c.obj[c.numobj] = obj.substring(prev, i);
	    else
	    c.obj[c.numobj] = obj.substring(prev+1,i);
	    c.numobj++;
	    prev = i;
	}
       }
   }

   /**
    * Parses entries name:domain->codomain separated by ',' and ended by '.', storing the name in
    * c.arrow and the domain and codomain object indices in c.arr[numarr][0] and [1]. c.obj must
    * already be filled, since the names are looked up there; an unknown object name leaves that
    * slot unchanged.
    */
   void parseArrows(String arr, Category c)
   {
    int i=0;
    int prev = 0;
    int colon = 0;
    int tail = 0;
    int head = 0;

      for (i=0; i<arr.length(); i++)
      {
       if (arr.charAt(i) == ' ')
       {
	prev++;
       }
       else
       {
	if (arr.charAt(i) == ':')
	colon = i;
	if (arr.charAt(i) == '>')
	{
	head = i-1;
	tail = i;
	}
	if (arr.charAt(i) == ',' || arr.charAt(i) == '.')
	{
	    if (prev == 0)
	    c.arrow[c.numarr] = arr.substring(prev, colon);
	    else
	    c.arrow[c.numarr] = arr.substring(prev+1,colon);
	    // head is the index of the '-' before '>', so for "f:A->B," colon is 1, head 3 and tail 4,
	    // giving domain substring(2,3) "A" and codomain substring(5,6) "B".
	    String domain = arr.substring(colon+1,head);
	    for (int j=0; j < c.numobj; j++)
	    {
	     if (c.obj[j].equals(domain) == true)
	     c.arr[c.numarr][0] = j;
	    }
	    String codomain = arr.substring(tail+1,i);
	    for (int j=0; j < c.numobj; j++)
	    {
	     if (c.obj[j].equals(codomain) == true)
	     c.arr[c.numarr][1] = j;
	    }
	    c.numarr++;
	    prev = i;
	}
       }
      }

   }

   /**
    * Removes spaces and tabs, then splits pairs "lhs=rhs" at ',' and '.' and passes each pair with
    * c to edit.get_rel.
    */
   void parseRelations(String rel, Category c)
   {
    int i=0;
    int prev = 0;
    int equals = 0;
    String right = new String();
    String left = new String();

    for (i=0; i < rel.length(); i++)
    {
     if (rel.charAt(i) == ' ' || rel.charAt(i) == '\t')
       {
	if (i==0)
        rel = rel.substring(i+1,rel.length());
	else
	rel = rel.substring(0,i) + rel.substring(i+1,rel.length());
	// Stepping back re-checks the character that moved into position i, so runs of blanks are
	// removed as well.
	i--;
	}
    }

    // A body that is just '.' holds no relations, which is how savefuncCATFile writes an empty
    // set.
    if (rel.charAt(0) != '.')
    {
     for (i=0; i < rel.length(); i++)
     {
      if (rel.charAt(i) == '=')
      equals = i;
      if (rel.charAt(i) == ',' || rel.charAt(i) == '.')
      {
	// "f*g = h, k = 1." becomes "f*g=h,k=1.", giving get_rel("f*g","h") and then get_rel("k","1");
	// prev moves past each separator.
	left = rel.substring(prev, equals);
	right = rel.substring(equals+1, i);
	prev = i+1;
	edit.get_rel(left,right,c);
      }
     }
    }
   }
   /**
    * Same section reader as readCATFile, except that relations run up to a "gml" header and are
    * followed by a gml block, after which the graph is shown.
    */
   void readCGLFile(Category c)
   {
    int          filelength = 20;
    String       currLine;
    int           i;
    boolean         morelines = true;

   try
   {
      try
      {
	 for( i = 0; i < filelength; i++ )
	 {
	      try
	      {
		  currLine = input.readLine();

		  if (currLine.startsWith("#"))
		   {
		   String com= currLine.substring(1,currLine.length());
		   c.comment = c.comment + com;
		   }
		  else {

	     if (currLine.equals("category"))
	     {
	     currLine =  input.readLine();
	     for (int j = 0; j< currLine.length(); j++)
	     {
	     if (currLine.charAt(j) == ' ' || currLine.charAt(j) == '\t')
	     if (j==0)
	     currLine = currLine.substring(j+1,currLine.length());
	     else
	     currLine = currLine.substring(0,j) + currLine.substring(j+1,currLine.length());
	     }
	     ListNode current = edit.List.head;
	     boolean used = false;
	    while (current != null)
	    {
	     if (current.cat.name.equals(currLine) == true)
	     used = true;
	     current = current.next;
	    }
	    if (used == false)
	    c.name = currLine;
	    else
                new Dialog1(this, "Error",true, edit, c);
	     }

	     else if (currLine.equals("objects"))
	     {
	      String objects = new String();

	      while (currLine.equals("arrows") == false)
	      {
	       currLine = input.readLine();
	       if (currLine.startsWith("#"))
	       {
		String com= currLine.substring(1,currLine.length());
		c.comment += com;
	       }
	      else
	      {
	      if (currLine.equals("arrows")==false)
	      objects+=currLine;
	      }
	      }
	      parseObjects(objects,c);
	    }

	    if (currLine.equals("arrows"))
	     {
	      String arrows = new String();

	      while (currLine.equals("relations") == false)
	      {
	       currLine = input.readLine();
	       if (currLine.startsWith("#"))
	       {
		String com= currLine.substring(1,currLine.length());
		c.comment += com;
	       }
	       else
	       {
	       if (currLine.equals("relations") == false)
	       arrows+=currLine;
	       }
	      }
	      parseArrows(arrows,c);
	    }
	     if (currLine.equals("relations"))
	     {
	      String relations = new String();

	      // Here relations end at the "gml" header line instead of at a line containing '.'.
	      while (currLine.equals("gml") == false)
	      {
	       currLine = input.readLine();
	       if (currLine.startsWith("#"))
	       {
	       String com= currLine.substring(1,currLine.length());
	       c.comment += com;
	       }
	       else
	       {
	       if (currLine.equals("gml") == false)
	       relations+=currLine;
	       }
	      }
	      parseRelations(relations,c);
	     }
	     if (currLine.equals("gml"))
	     {
	      int left = 0;
	      int right = 0;
	      String gml = new String();

	      boolean gmlend = false;

	      // read until the brackets of the gml block balance
	      while (gmlend == false)
	      {
	       currLine = input.readLine();
	       // Brackets are counted across lines, and reading stops after the line where they first
	       // balance: "graph [" gives 1,0, "node [ id 1 ]" gives 2,1 and "]" gives 2,2.
	       for (int r=0; r < currLine.length(); r++)
	       {
	       if (currLine.charAt(r) == '[')
	        left++;
	       if (currLine.charAt(r) == ']')
	       right++;
	       if (left == right && left != 0 && right != 0)
		gmlend = true;
	       }
	       // The whole line is appended, including any text after the balancing bracket.
	       gml+=currLine;
	      }
	      c.gml = gml;
	      // An empty gml block makes the window lay out a graph from the category itself;
	      // otherwise the stored gml is displayed and the canvas refreshed.
	      if (c.gml.equals("") == true)
	      edit.GraphCategory(edit.graph_,edit.graphCanvas_,c);
	      else {
	      edit.displayCategory(c.gml);
	      edit.graphCanvas_.update(true);
	      }
	     }
	 }
	 }
	 catch ( EOFException eof )
	 {
	 morelines = false;
	 }
	 }

	 input.close();
   }
   catch ( IOException ioe ) {}

   } catch (NullPointerException e) { if (input != null) cleanup(); }

   if ((c.name.equals("")) == false)
   edit.List.insertNode(c);
}

   /**
    * Writes what is currently in the window's text areas and selected category name rather than
    * the fields of edit.cat, so the file holds what the user sees. Each area's text is written as
    * it stands.
    */
   void saveCATFile()
   {
    try
    {
     try
     {
      String comments = edit.commentArea.getText();

      if (!comments.equals(""))
       output.write("#"+comments.replace("\n", "\n#")+"\n");
      output.write("category"+"\n");
      output.write(edit.categoryChoice.getSelectedItem()+"\n");
      output.write("objects"+"\n");
      output.write(edit.objectArea.getText());
      output.write("arrows"+"\n");
      output.write(edit.arrowArea.getText());
      output.write("relations"+"\n");
      output.write(edit.relationArea.getText());
      }
      catch ( EOFException eof ) {}

      output.close();
      }
   catch ( IOException ioe )
   {
   // Closing on the error path as well releases the file before the dialog is shown.
   try { output.close(); } catch ( IOException e ) {}
   new MessageDialog(this,"Error","Unable to save file "+edit.cat.filename,true);
   }
   }

   /**
    * Same as saveCATFile plus a "gml" header and edit.cat.gml, the block readCGLFile reads back.
    */
   void saveCGLFile()
   {
    try
    {
     try
     {
      String comments = edit.commentArea.getText();

      if (!comments.equals(""))
       output.write("#"+comments.replace("\n", "\n#")+"\n");
      output.write("category"+"\n");
      output.write(edit.categoryChoice.getSelectedItem()+"\n");
      output.write("objects"+"\n");
      output.write(edit.objectArea.getText());
      output.write("arrows"+"\n");
      output.write(edit.arrowArea.getText());
      output.write("relations"+"\n");
      output.write(edit.relationArea.getText());
      output.write("gml"+"\n");
      output.write(edit.cat.gml);
      }
      catch ( EOFException eof ) {}

      output.close();
      }
   catch ( IOException ioe )
   {
   try { output.close(); } catch ( IOException e ) {}
   new MessageDialog(this,"Error","Unable to save file "+edit.cat.filename,true);
   }
   }

   /**
    * The three reads must stay in this order because they share one input stream: category A, then
    * category B, then the functor section, as saveFUNFile writes them. The functor is then wrapped
    * in a new functor_node of type 0, inserted into edit.f_list and added to and selected in
    * functorChoice, and only then is the input closed.
    */
   void readFUNFile(cat_functor func, Category A, Category B)
   {
    readFuncCATFile(A,false);
    readFuncCATFile(B, false);
    readFunctorFile(func, A, B);
    edit.funcDisplayControls.setVisible(true);
    validate();
				  edit.fnode = new functor_node();
				  edit.fnode.functor_type=0;
				  edit.fnode.A=A;
				  edit.fnode.B=B;
				  edit.fnode.f = func;
				  edit.f_list.insertNode(edit.fnode,edit.functorArrowArea);
				  edit.functorChoice.add(func.name);
				  edit.functorChoice.select(func.name);
				  try { input.close(); } catch ( IOException ioe ) {}
				  }

   /**
    * Graphical variant of readFUNFile: categories are read with their gml blocks, progress markers
    * go to functorObjectArea and the functor display card is shown. It fills the functor_node
    * already held in edit.fnode rather than creating one.
    */
   void readFGLFile(cat_functor func, Category A, Category B)
   {
    readFuncCATFile(A,true);
    edit.functorObjectArea.append("\nCATEGORY A COMPLETE\n");
    readFuncCATFile(B, true);
    edit.functorObjectArea.append("\nCATEGORY B COMPLETE\n");
    readFunctorFile(func, A, B);
    edit.functorObjectArea.append("\nFUNCTOR COMPLETE\n");
    edit.funcDisplayControls.setVisible(true);
    validate();
    edit.textCardLayout.show(edit.textPanel,"Functor Display");
				  edit.fnode.functor_type=0;
				  edit.fnode.A=A;
				  edit.fnode.B=B;
				  edit.fnode.f = func;
				  edit.f_list.insertNode(edit.fnode,edit.functorArrowArea);
				  edit.functorChoice.add(func.name);
				  edit.functorChoice.select(func.name);
				  try {  input.close(); } catch ( IOException ioe ) {}
				    }

   /**
    * Reads one category section from the shared stream and stops after its relations, or its gml
    * block when graphical, leaving the stream at the next section; it does not close the input.
    * Unlike readCATFile it skips blank lines and also adds the named category to categoryChoice.
    */
   void readFuncCATFile(Category c, boolean graphical)
   {
    int          filelength = 20;
    String       currLine;
    boolean         morelines = true;
    boolean relend = false;

   try
   {
      try
      {
	 // reads one category section, which ends with its relations
	 while (relend == false)
	 {
	      try
	      {
		  currLine = input.readLine();
		  // Blank lines, such as the one savefuncCATFile writes after each section, are skipped.
		  if (currLine.length()==0)
		  continue;

		  if (currLine.startsWith("#"))
		   {
		   String com= currLine.substring(1,currLine.length());
		   c.comment = c.comment + com;
		   }
		  else {

	     if (currLine.equals("category"))
	     {
	     currLine =  input.readLine();
	     for (int j = 0; j< currLine.length(); j++)
	     {
	     if (currLine.charAt(j) == ' ' || currLine.charAt(j) == '\t')
	     if (j==0)
	     currLine = currLine.substring(j+1,currLine.length());
	     else
	     currLine = currLine.substring(0,j) + currLine.substring(j+1,currLine.length());
	     }
	     ListNode current = edit.List.head;
	     boolean used = false;
	    while (current != null)
	    {
	     if (current.cat.name.equals(currLine) == true)
	     used = true;
	     current = current.next;
	    }
	    if (used == false)
	    c.name = currLine;
	    else
                new Dialog1(this, "Error",true, edit, c);
	     }

	     else if (currLine.equals("objects"))
	     {
	      String objects = new String();

	      while (currLine.equals("arrows") == false)
	      {
	       currLine = input.readLine();
	       if (currLine.startsWith("#"))
	       {
		String com= currLine.substring(1,currLine.length());
		c.comment += com;
	       }
	      else
	      {
	      if (currLine.equals("arrows")==false)
	      objects+=currLine;
	      }
	      }
	      parseObjects(objects,c);
	    }

	    if (currLine.equals("arrows"))
	     {
	      String arrows = new String();

	      while (currLine.equals("relations") == false)
	      {
	       currLine = input.readLine();
	       if (currLine.startsWith("#"))
	       {
		String com= currLine.substring(1,currLine.length());
		c.comment += com;
	       }
	       else
	       {
	       if (currLine.equals("relations") == false)
	       arrows+=currLine;
	       }
	      }
	      parseArrows(arrows,c);
	    }
	     if (currLine.equals("relations"))
	     {
	      String relations = new String();

	      // This is the same flag as the outer loop's, so once the '.' line is read the outer
	      // while ends after this pass.
	      while (relend == false)
	      {
	       currLine = input.readLine();
	       for (int r=0; r < currLine.length(); r++)
	       if (currLine.charAt(r) == '.')
	       relend = true;
	       relations+=currLine;
	      }
	      parseRelations(relations,c);
	      // The "gml" line follows the relations and is read in this same pass.
	      if (graphical == true)
	      currLine = input.readLine();
	     }
	     if (graphical == true && currLine.equals("gml"))
	     {
	      int left = 0;
	      int right = 0;
	      String gml = new String();

	      boolean gmlend = false;

	      while (gmlend == false)
	      {
	       currLine = input.readLine();
	       for (int r=0; r < currLine.length(); r++)
	       {
	       if (currLine.charAt(r) == '[')
	        left++;
	       if (currLine.charAt(r) == ']')
	       right++;
	       if (left == right && left != 0 && right != 0)
		gmlend = true;
	       }
	       gml+=currLine;
	      }
	      c.gml = gml;
	     }
	 }
	 }
	 catch ( EOFException eof )
	 {
	 morelines = false;
	 }
	 }
   }
   catch ( IOException ioe ) {}

   } catch (NullPointerException e) {}

   // End of stream ends the read without a message, and a named category is still registered.
   if ((c.name.equals("")) == false)
   {
   edit.List.insertNode(c);
   edit.categoryChoice.add(c.name);
   }
}

   /**
    * Reads the section written by saveFunctorFile: the name after "functor", the object map up to
    * "arrows", and the arrow map up to the line containing '.'. A and B must already be loaded,
    * since the parsers resolve names against them.
    */
   void readFunctorFile(cat_functor f, Category A, Category B)
   {
    boolean arrowend= false;
    String comment = new String();
    String currLine = new String();

    try
    {
     try
     {
      while (arrowend == false)
      {
       try
       {
	currLine = input.readLine();
	if (currLine.length()==0)
	continue;
	if (currLine.startsWith("#"))
	 {
	 String com= currLine.substring(1,currLine.length());
	 comment = comment + com;
	 // Only comment lines outside the sections are echoed to functorObjectArea.
	 edit.functorObjectArea.append(currLine);
	 }
	else {

	if (currLine.equals("functor"))
	{
	 currLine =  input.readLine();
	 for (int j = 0; j< currLine.length(); j++)
	 {
	  if (currLine.charAt(j) == ' ' || currLine.charAt(j) == '\t')
	  if (j==0)
	  currLine = currLine.substring(j+1,currLine.length());
	  else
	  currLine = currLine.substring(0,j) + currLine.substring(j+1,currLine.length());
	  }
	 // Blanks are dropped before the name is stored, which removes the leading space
	 // saveFunctorFile writes.
	 f.name = currLine;
	     }

	     else if (currLine.equals("objects"))
	     {
	      String objects = new String();

	      while (currLine.equals("arrows") == false)
	      {
	       currLine = input.readLine();
	       if (currLine.startsWith("#"))
	       {
		String com= currLine.substring(1,currLine.length());
		comment += com;
	       }
	      else
	      {
	      if (currLine.equals("arrows")==false)
	      objects+=currLine;
	      }
	      }
	      parseFunctorObjects(objects,f, A, B);
	    }

	    if (currLine.equals("arrows"))
	     {
	      String arrows = new String();

	      while (arrowend == false)
	      {
	       currLine = input.readLine();
	       // Comment lines are skipped before the '.' scan, so a '.' inside a comment does not end
	       // the arrow list.
	       if (currLine.startsWith("#"))
	       {
		String com= currLine.substring(1,currLine.length());
		comment += com;
		continue;
	       }
	       for (int r=0; r < currLine.length(); r++)
	       if (currLine.charAt(r) == '.')
	       arrowend = true;
	       arrows+=currLine;
	      }
	      parseFunctorArrows(arrows,f,A,B);
	    }
	 }
       }
       catch ( EOFException eof ) {}
    }
   }
     catch ( IOException ioe ) {}

    }
   catch (NullPointerException e) {}
   }

   /**
    * Reads mappings "a |--> x" separated by ',' and ended by '.', and sets func.obj at a's index
    * in A to x's index in B.
    */
   void parseFunctorObjects(String objs, cat_functor func, Category A, Category B)
   {
    int i=0;
    int prevcomma=-1;
    int bar=0;
    int arrow=0;
    int comma = 0;
    String objectfrom = new String();
    String objectto = new String();

    for (i=0; i<objs.length(); i++)
     {
      if (objs.charAt(i) == ' ' || objs.charAt(i) == '\t' )
      {
	if (i==0)
        objs = objs.substring(i+1,objs.length());
	else
	objs = objs.substring(0,i) + objs.substring(i+1,objs.length());
	i--;

	}
       }
    // A lone '.' means no mappings.
    if (objs.charAt(0) != '.')
    {
     for (i=0; i<objs.length(); i++)
     {
      if (objs.charAt(i) == '|')
      bar = i;
      if (objs.charAt(i) == '>')
      arrow = i;
      if (objs.charAt(i) == ',' || objs.charAt(i) == '.')
      {
      comma = i;
      // For "A|-->X,B|-->Y." after blank removal, bar 1 and '>' 4 give "A" and "X" at the comma at
      // 6; then bar 8 and '>' 11 give "B" and "Y" at the '.' at 13.
      objectfrom = objs.substring(prevcomma+1, bar);
      objectto = objs.substring(arrow+1,comma);
      // A true result from check_obj is reported as an unknown object, and that mapping is not
      // stored.
      if (edit.check_obj(objectfrom,A))
      {
       new MessageDialog(this,"Error", objectfrom+ " is not an object of Category "+A.name, true);
       }
      else
	 if (edit.check_obj(objectto,B))
	 {
	 new MessageDialog(this,"Error", objectto+" is not an object of Category "+B.name, true);
	 }
	 else
	 func.obj[edit.object_number(objectfrom,A)] =edit.object_number(objectto,B);
       prevcomma=comma;
    }
   }
   }
}

   /**
    * Arrow mappings are written "arrow |--> path". A mapping is stored only if both names exist,
    * the path composes in B, and the domain and codomain checks pass.
    */
   void parseFunctorArrows(String arrs,cat_functor func, Category A, Category B)
   {
    int i=0;
    // arrnum, not the name on the left, picks the slot in func.arr: mappings fill the arrows of A
    // in written order, and arrnum advances only for an identity image or a stored mapping.
    int arrnum=0;
    int [] pathfrom = new int[edit.cons.MAXWORD];
    int [] pathto = new int[edit.cons.MAXWORD];
    int [] reduced_path = new int[edit.cons.MAXWORD];
    int prevcomma=-1;
    int bar=0;
    int arrow=0;
    int comma = 0;
    String arrowfrom = new String();
    String arrowto = new String();

    for (i=0; i<arrs.length(); i++)
     {
      if (arrs.charAt(i) == ' ' || arrs.charAt(i) == '\t')
      {
	if (i==0)
        arrs = arrs.substring(i+1,arrs.length());
	else
	arrs = arrs.substring(0,i) + arrs.substring(i+1,arrs.length());
	i--;

	}
       }
    if (arrs.charAt(0) != '.')
    {
     for (i=0; i<arrs.length(); i++)
     {
      if (arrs.charAt(i) == '|')
      bar = i;
      if (arrs.charAt(i) == '>')
      arrow = i;
      if (arrs.charAt(i) == ',' || arrs.charAt(i) == '.')
      {
      comma = i;
      arrowfrom = arrs.substring(prevcomma+1, bar);
      arrowto = arrs.substring(arrow+1,comma);
       // An identity image is stored as the empty path, and the next mapping goes to the next arrow.
       if (arrowfrom.equals("1") == true || arrowto.equals("1") == true)
      { func.arr[arrnum][0] = -1; arrnum++; }
      else if (edit.check_string(arrowfrom,A) == false)
      {
       new MessageDialog(this,"Error",
      "One or more of the arrows specified do not exist in Category"+A.name, true);
      }
      else
      if (edit.check_string(arrowto,B) == false)
      {
       new MessageDialog(this,"Error",
      "One or more of the arrows specified do not exist in Category"+B.name, true);
      }
      else
      {
      // The right-hand side becomes a path of B arrow indices that must compose before the domain
      // and codomain checks against arrow arrnum are tried. A failed composition shows a dialog,
      // while failed domain or codomain checks just leave the mapping unstored here.
      pathto = edit.copy_path(pathto,edit.string_to_path(arrowto,B));
      if (edit.check_path(pathto, B) == false)
      new MessageDialog(this,"Error",
      "Domains and codomains of each arrow in path do not match", true);
      else
      {
	  if ((edit.check_domain(pathto, arrnum, func, A, B) == true)
	      &&(edit.check_codomain(pathto, arrnum, func, A, B) == true))
	  {
	      // The path is stored in its reduced form, not as written, less the identities it leaves.
	      reduced_path = edit.drop_identities(edit.reduce(reduced_path, pathto, B));
	      func.arr[arrnum] = edit.copy_path(func.arr[arrnum],reduced_path);
	      arrnum++;
	  }
	  }
	  }
       prevcomma=comma;
      }
   }
   }
   }
   /**
    * Writes A, B and then the functor into the one output stream, the order readFUNFile expects,
    * and closes it once at the end.
    */
   void saveFUNFile(Category A, Category B, cat_functor f)
   {
    savefuncCATFile(A,false);
    edit.functorObjectArea.append("Category A "+A.name+" DONE!");
    savefuncCATFile(B,false);
    edit.functorObjectArea.append("Category B "+B.name+" DONE!");
    saveFunctorFile(A,B,f);
    try { output.close(); } catch ( IOException ioe ) { new MessageDialog(this,"Error","Unable to save file "+edit.cat.filename,true); }
    }
   /**
    * Graphical variant: both categories carry their gml blocks, matching readFGLFile.
    */
   void saveFGLFile(Category A, Category B, cat_functor f)
   {
    savefuncCATFile(A,true);
    edit.functorObjectArea.append("Category A "+A.name+" DONE!");
    savefuncCATFile(B,true);
    edit.functorObjectArea.append("Category B "+B.name+" DONE!");
    saveFunctorFile(A,B,f);
    try { output.close(); } catch ( IOException ioe ) { new MessageDialog(this,"Error","Unable to save file "+edit.cat.filename,true); }
    }
   /**
    * Every entry but the last ends with ", " and the last with ".", which is what the readers use
    * to find the end of each list. The output is left open for the caller to close.
    */
   void saveFunctorFile(Category A, Category B, cat_functor f)
   {
    int i=0;

    try
    {
     try
     {
      output.write("\nfunctor\n "+f.name+"\n");
      output.write("objects"+"\n");
      // The loop leaves i at numobj-1, so the last mapping is written after it with the closing
      // '.'. With A objects P,Q, f.obj {1,0} and B objects X,Y this writes "P |--> Y, Q |--> X.".
      for (i=0; i<A.numobj-1; i++)
      {
       output.write(A.obj[i]+" |--> "+B.obj[f.obj[i]]);
       output.write(", ");
       }
      output.write(A.obj[i]+" |--> "+B.obj[f.obj[i]]+".\n");
      output.write("arrows"+"\n");
      for (i=0; i<A.numarr-1; i++)
      {
       output.write(A.arrow[i]+" |--> ");
       int j=0;
       // A path ends at -1. Arrow names are joined by '*', as parseFunctorArrows reads them, and an
       // empty path is written as "1". For example, {2,0,-1} writes B.arrow[2]*B.arrow[0].
       for (j=0; f.arr[i][j] !=-1; j++)
	  output.write((j==0 ? "" : "*")+B.arrow[f.arr[i][j]]);
       if (j == 0)
       output.write("1");
       output.write(", ");
       }
      // With no arrows in A only "." is written, which parseFunctorArrows reads as an empty map.
      if (A.numarr!=0)
      {
	  output.write(A.arrow[i]+" |--> ");
	  int j=0;
	  for (j=0; f.arr[i][j] !=-1; j++)
	  output.write((j==0 ? "" : "*")+B.arrow[f.arr[i][j]]);
	  if (j == 0)
	  output.write("1");
	  output.write(".\n");
      }
      else
      output.write(".\n");
      }
      catch ( EOFException eof ) {}

      }
   catch ( IOException ioe ) {}
   }


    /**
     * Writes one category section from the Category object itself, in the format the readers
     * parse, and ends it with a blank line; the output stays open for the next section.
     */
    void savefuncCATFile(Category c, boolean graphical)
   {
    int i,j;
    int counter = 0;

    try
    {
     try
     {
      String comments = c.comment;

      // The stored comment is written as a single '#' line, since the readers keep comment text
      // without the '#' and without separators.
      if (!comments.equals(""))
       output.write("#"+comments+"\n");
      output.write("category"+"\n");
      output.write(c.name+"\n");
      output.write("objects"+"\n");
	for (i=0; i < c.numobj; i++)
	{
	 if (i < c.numobj-1)
	 output.write(c.obj[i]+", ");
	 if (i == c.numobj-1)
	 output.write(c.obj[i]+".\n");
	}
      output.write("arrows"+"\n");
	for (i=0; i < c.numarr; i++)
	{
	if (i < c.numarr-1)
	{
	 // Arrows are written as name:domain->codomain, the form parseArrows splits at ':' and '>'.
	 output.write(c.arrow[i]+":");
	 output.write(c.obj[c.arr[i][0]]+"->");
	 output.write(c.obj[c.arr[i][1]]+", ");
	 }
	if (i == c.numarr-1)
	{
	 output.write(c.arrow[i]+":");
	 output.write(c.obj[c.arr[i][0]]+"->");
	 output.write(c.obj[c.arr[i][1]]+". ");
	 }
	 counter++;
	 // A newline follows every fourth arrow and the last one; the readers join these lines again,
	 // so the breaks do not change what is parsed.
	 if (counter == 4 || i == c.numarr-1)
	 {
	 counter = 0;
	 output.write("\n");
	 }
	}
      output.write("relations"+"\n");
      // Every relation except the last is written here; the loop leaves i at num_rel-1 for the
      // final one, which ends with '.'.
      for (i=0; i < c.num_rel-1; i++)
      {
       for (j=0; c.rel_set[i].lhs[j] !=-1; j++)
       {
	if (j==0)
	output.write(""+c.arrow[c.rel_set[i].lhs[j]]);
	else
	output.write("*"+c.arrow[c.rel_set[i].lhs[j]]);
	}
       output.write(" = ");
       j = 0;
       // A right side starting with edit.cons.id_code is written as "1", which parseRelations
       // passes on to get_rel as written.
       if (c.rel_set[i].rhs[0] == edit.cons.id_code)
       output.write("1");
       else
       for (j=0; c.rel_set[i].rhs[j] != -1; j++)
       {
	if (j==0)
	output.write(""+c.arrow[c.rel_set[i].rhs[j]]);
	else
	output.write("*"+c.arrow[c.rel_set[i].rhs[j]]);
	}
       counter++;
       output.write(", ");
       if (counter == 4)
       {
	  counter = 0;
	  output.write("\n");
      }
      }
      if (c.num_rel != 0)
      {
      for (j=0; c.rel_set[i].lhs[j] !=-1; j++)
      {
	if (j==0)
	output.write(""+c.arrow[c.rel_set[i].lhs[j]]);
	else
	output.write("*"+c.arrow[c.rel_set[i].lhs[j]]);
	}
       output.write(" = ");
       j = 0;
       if (c.rel_set[i].rhs[0] == edit.cons.id_code)
       output.write("1");
       else
       for (j=0; c.rel_set[i].rhs[j] != -1; j++)
       {
	if (j==0)
	output.write(""+c.arrow[c.rel_set[i].rhs[j]]);
	else
	output.write("*"+c.arrow[c.rel_set[i].rhs[j]]);
	}
       output.write(".\n");
      }
      else
      output.write(".\n");
      // The gml block is written only for graphical files, since readFuncCATFile reads a "gml"
      // line only when graphical.
      if (graphical == true)
      {
      output.write("gml"+"\n");
      output.write(c.gml);
      }
      output.write("\n");
      }
      catch ( EOFException eof ) {}

      }
   catch ( IOException ioe ) {}
   }


    /**
     * Closes the input after a read ends at end of stream; a failure to close is only printed to
     * standard error.
     */
    public void cleanup()
   {
      try
	 { input.close(); }
      catch ( IOException ioe )
	 { System.err.println( "ERROR during reading of file" ); }
   }

}
