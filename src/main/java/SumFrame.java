/*
 * Builds an AWT dialog that tests whether a chosen object of the main window's current category is
 * a sum of two injections typed in as arrow words, and reports the result in a text area. Arrow
 * words are int arrays of arrow indices ended by -1, with element 0 applied last; they are parsed
 * from names joined by '*', checked for composability and rewritten to normal form with the
 * category's relations. For each object, is_sum walks the words within a per-object visit limit
 * and stores reduced words in trees from the tree helper. check_oneone requires distinct reduced
 * gammas to give distinct pairs (gamma*alpha, gamma*beta), and check_onto requires each pair to
 * come from some gamma. The Sum button drives sum, a stepwise state machine kept in editoption.
 */
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SumFrame extends Frame
{
	DefList l = new DefList();
	/**
	 * Counts Enter presses in handleEvent; the first is swallowed and a later one closes the
	 * frame.
	 */
	int check_enter=0;
	/**
	 * Tree helper shared by every search; callers read t.current right after search_and_add to
	 * reach the node of the key just searched.
	 */
	tree t = new tree();
	/**
	 * Step that the next Sum click resumes at: 0 reads the object, 1 the first injection, 2 the
	 * second and runs the test. A failed step leaves it unchanged, so the user can correct that
	 * field and click again.
	 */
	int editoption = 0;
	Constants cons = new Constants();
	int MAXARR = cons.MAXARR;
	Button exit = new Button();
	Panel button_panel = new Panel();
	BorderLayout borderLayout1 = new BorderLayout();
	XYLayout xYLayout1 = new XYLayout();
	Button okButton = new Button();
	/**
	 * Replaced by the window passed to the constructor; its category cat supplies the objects,
	 * arrows and relations.
	 */
	MainWindow ed = new MainWindow();
	Label objectLabel = new Label();
	Label alphaLabel = new Label();
	Label betaLabel = new Label();
	Choice objectChoice = new Choice();
        String objchr;

	public SumFrame(MainWindow edit)
	{
		// ed must be set before jbInit, which reads ed.cat to fill the category field and the
		// object choice.
		ed = edit;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Any other action event, or a window close, hides and disposes the frame.
     */
    public boolean handleEvent(Event e)
	{
        // Picking an object in the choice arrives as an action event too; it must not close the frame.
        if (e.id == Event.ACTION_EVENT && e.target == objectChoice)
            return false;
        switch (e.id)
		{
		case Event.ACTION_EVENT: case Event.WINDOW_DESTROY:
			hide();
			dispose();
			return true;
		}
		// The first Enter only bumps check_enter and is consumed; any later Enter closes the
		// frame.
		if (e.key==Event.ENTER)
		{
			if(check_enter==0)
				check_enter++;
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

    /**
     * Closes the frame on the exit button or Enter; returns false otherwise so the event is passed
     * on.
     */
    public boolean action(Event e, Object o)
	{
        if (e.target==exit || e.key==Event.ENTER)
		{
            hide();
            dispose();
            return true;
        }
        else
          return false;
    }

    private void jbInit() throws Exception
	{
        this.setTitle("GDCT: Sum Category");
        this.setBackground(new Color(192,192,192));
        xYLayout1.setHeight(205);
        okButton.setLabel("OK");
        xYLayout1.setWidth(508);
        objectLabel.setText("Object of Sum:");
        alphaLabel.setText("First Injection:");
        betaLabel.setText("Second Injection:");
        objectChoice.setBackground(Color.white);
        categoryLabel.setText("Current Category:");
        viewbox.setBackground(Color.white);
        sumButton.setLabel("Sum?");
        alphaField.setBackground(Color.white);
        betaField.setBackground(Color.white);
        sumButton.addActionListener(new SumButtonListener());
        okButton.addActionListener(new OkButtonListener());
        this.setLayout(xYLayout1);
        categoryField.setBackground(Color.white);
        this.add(okButton, new XYConstraints(109, 139, 101, 31));
        this.add(betaLabel, new XYConstraints(5, 107, 94, 25));
        this.add(alphaLabel, new XYConstraints(6, 71, 85, 31));
        this.add(objectLabel, new XYConstraints(3, 45, 89, 27));
        this.add(objectChoice, new XYConstraints(107, 43, 105, -1));
        this.add(categoryField, new XYConstraints(108, 11, 103, 25));
        this.add(categoryLabel, new XYConstraints(2, 15, 100, -1));
        this.add(viewbox, new XYConstraints(227, 9, 267, 161));
        this.add(sumButton, new XYConstraints(4, 139, 95, 31));
        this.add(alphaField, new XYConstraints(106, 73, 106, 26));
        this.add(betaField, new XYConstraints(106, 104, 107, 26));
        categoryField.setEditable(false);
	// Fills the choice from the category's first numobj object names; with none, a modal error
	// dialog is shown but the frame is still built.
	categoryField.setText(ed.cat.name);
	for (int i=0; i<ed.cat.numobj; i++)
		objectChoice.addItem(ed.cat.obj[i]);
	if (objectChoice.getItemCount()==0)
		new MessageDialog (this, "Error", "Can not perform sum, category has 0 Objects", true);
    }

	  	/**
	  	 * Adapters from the listener model to the handler methods below.
	  	 */
	  	class SumButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			sumButton_actionPerformed(e);
		}
	}

	  	class OkButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			okButton_actionPerformed(e);
		}
	}

    /**
     * Each click runs as many steps of sum as the input allows, on the main window's current
     * category.
     */
    void sumButton_actionPerformed(ActionEvent e)
	{
          sum (ed.cat);
    }

    void okButton_actionPerformed(ActionEvent e)
	{
 		hide();
 		dispose();
    }


	/**
	 * Depth-first search over words gamma that start at domain and grow by prepending an arrow
	 * leaving the current end, with at most maxloop uses of each object on the stack. Each gamma
	 * reaching codomain is reduced, and one not yet in gammatree gets its pair recorded in
	 * gamalbet. Returns false when that pair was already recorded, since two gammas then share it,
	 * or when the loop limit is passed.
	 */
	public boolean check_oneone (int path[], int domain, int codomain, int objects[], nodetype gamalbet, Category A, int alpha[], int beta[], nodetype gammatree, int maxloop)
	{
	int arrow_array[] = new int [ed.cons.MAXARR];
	int number, codom, current_arrow, gamma[] = new int [ed.cons.MAXWORD], reduced_gamma[] = new int [ed.cons.MAXWORD];
	int reduced_gammabeta[] = new int [ed.cons.MAXWORD], reduced_gammaalpha[] = new int [ed.cons.MAXWORD];
	nodetype theprev = new nodetype(), temptree = new nodetype(), tp = new nodetype();
	// objects[domain] counts the arrows leaving domain that are on the current path.
	if (objects[domain] <= maxloop)
	{
		number = all_arr (A, domain, arrow_array);
		for (int i=0; i<number; i++)
		{
			// Push the arrow in front, since it leaves the current end and so is applied after the
			// rest; shifting path_len+1 slots moves the -1 too. Example: [g,-1] with f becomes
			// [f,g,-1].
			objects[domain]++;
			current_arrow = arrow_array[i];
			for (int j=path_len(path)+1; j>0; j--)
				path[j] = path[j-1];
			path[0] = current_arrow;
			// A.arr[k][0] is the domain and A.arr[k][1] the codomain of arrow k.
			if ((codom=A.arr[current_arrow][1]) == codomain)
				if (objects[codom]==maxloop)
					/* value has reached one more than the number of allowed endos - test fails */
				{}
				else
				{
					gamma = copy_path(gamma,path);
					reduced_gamma = reduce (reduced_gamma,gamma,A);
					// A word that reduces to nothing is the identity, stored as id_code so a tree
					// never gets an empty key.
					if (path_len(reduced_gamma)==0)
					{
						reduced_gamma[0] = cons.id_code;
						reduced_gamma[1]=-1;
					  }
					// search_and_add returns true when the key was already present, so only a
					// gamma seen for the first time gets a pair.
					if (!t.search_and_add(gammatree,reduced_gamma,path_len(reduced_gamma),tp,theprev,A,viewbox))
					{
						// Array order gamma then alpha means alpha is applied first and gamma
						// after it.
						gamma=append_path(gamma,alpha);
						reduced_gammaalpha=reduce(reduced_gammaalpha,gamma,A);
						if (path_len(reduced_gammaalpha)==0)
						{
							reduced_gammaalpha[0] = cons.id_code;
							reduced_gammaalpha[1]=-1;
						}
						// append_path wrote alpha into gamma itself, so gamma is rebuilt from path
						// before beta is appended.
						gamma = copy_path(gamma,path);
						gamma = append_path(gamma,beta);
						reduced_gammabeta = reduce(reduced_gammabeta,gamma,A);
						if (path_len(reduced_gammabeta)==0)
						{
							reduced_gammabeta[0] = cons.id_code;
							reduced_gammabeta[1]=-1;
						}
						temptree=t.create_tree(viewbox);
						/* add gamma*alpha */
						t.search_and_add(gamalbet, reduced_gammaalpha, path_len(reduced_gammaalpha), temptree, theprev,A,viewbox);
						// t.current.tree, on the node of this gamma*alpha key, holds its beta partners.
						// It is created on first use.
						if (t.current.tree==null)
							t.current.tree=t.create_tree(viewbox);
						temptree = t.create_tree(viewbox);
						// Found already means an earlier gamma gave the same beta composite under
						// this alpha composite, so the pair is not unique.
						if (t.search_and_add(t.current.tree, reduced_gammabeta, path_len(reduced_gammabeta), temptree,theprev,A, viewbox))
							/* search will return true if already present, false if not */
						return false;
					}
				}
			// Recurse from the new end whether or not it hit codomain, so longer words passing
			// through codomain are also tried; a failure anywhere aborts the whole search.
			if (!check_oneone(path, codom, codomain, objects, gamalbet, A, alpha, beta, gammatree, maxloop))
				return false;
			// Pop path[0] and release the visit so the next arrow starts from the same prefix.
			for (int j=1; j<=path_len(path); j++)
				path[j-1] = path[j];
			objects[domain]--;
		}
	}
        else
		{
                new MessageDialog (this,"Error", "Endo limit exceeded, test for one-one fails",true);
		return false;
		}
	return true;
	}

	/**
	 * Same walk as check_oneone, but adds every reduced word from domain to codomain to homtree,
	 * so homtree holds that hom-set within the loop limit. Reaching maxloop only prunes the branch
	 * here.
	 */
	void make_homtree (int path[], int domain, int codomain, int objects[], nodetype homtree, Category A, int maxloop)
	{
	int arrow_array[] = new int [ed.cons.MAXARR], number, codom, current_arrow, reducedpath[] = new int [ed.cons.MAXWORD];
	nodetype theprev = new nodetype(), pointer = new nodetype();
	if (objects[domain]==maxloop)
	{}
			/* value has reached one more than the number of allowed endos */
	else
	{
		number = all_arr (A, domain, arrow_array);
		for (int i=0; i<number; i++)
		{
			objects[domain]++;
			current_arrow = arrow_array[i];
			for (int j=path_len(path)+1; j>0; j--)
			path[j] = path[j-1];
			path[0] = current_arrow;
			if ((codom=A.arr[current_arrow][1]) == codomain)
			{
				if (objects[codom]==maxloop)
					/* value has reached one more than the number of allowed endos -
					route found (so must be able to go to critical value) */
					{}
				else
				{
					reducedpath=reduce(reducedpath,path,A);
					if (path_len(reducedpath)==0)
					{
						reducedpath[0] = cons.id_code;
						reducedpath[1]=-1;
					}
					t.search_and_add(homtree, reducedpath, path_len(reducedpath),pointer,theprev,A, viewbox);
				}
			}
			make_homtree (path, codom, codomain, objects, homtree, A, maxloop);
			for (int j=1; j<=path_len(path); j++)
			path[j-1] = path[j];
			objects[domain]--;
		}
	}
	}


	/**
	 * Walks every word rho from domain to codomain within the loop limit. Its reduced form must be
	 * a recorded gamma*alpha key whose beta partners equal rhotree, the words into codomain from
	 * beta's domain. A missing key makes search_and_add add it and return false, and the test
	 * fails at once.
	 */
	public boolean check_onto (int path[], int domain, int codomain, int objects[], nodetype gamalbet, Category A, nodetype rhotree, int maxloop)
	{
	int arrow_array[] = new int [ed.cons.MAXARR];
	int reducedpath[] = new int [ed.cons.MAXWORD], number, codom, current_arrow;
	nodetype node = new nodetype(), theprev = new nodetype();
	if (objects[domain]==maxloop)
		/* value has reached one more than the number of allowed endos - test fails */
    	{}
	else
	{
		number = all_arr(A, domain, arrow_array);
		for (int i=0; i<number; i++)
        {
			objects[domain]++;
			current_arrow = arrow_array[i];
			for (int j=path_len(path)+1; j>0; j--)
				path[j] = path[j-1];
			path[0] = current_arrow;
			if ((codom=A.arr[current_arrow][1]) == codomain)
			{
				if (objects[codom]==maxloop)
					/* value has reached one more than the number of allowed endos -
					   test fails */
				{ }
				else
				{
					reducedpath=reduce(reducedpath,path,A);
					if (path_len(reducedpath)==0)
					{
						reducedpath[0] = cons.id_code;
						reducedpath[1]=-1;
					}
					// On true, t.current is the node of that gamma*alpha key, holding its beta
					// partners.
					if (t.search_and_add(gamalbet, reducedpath, path_len(reducedpath),node,theprev, A,viewbox))
					{
						if (!(t.equal_trees(t.current.tree,rhotree,viewbox)))
							return false;
						}
						/* at the moment, gamma*alpha beta is reduced */
					else
				return false;
				}
			}
			if (!check_onto(path, codom, codomain, objects, gamalbet, A, rhotree, maxloop))
                   return false;
			for (int j=1; j<=path_len(path); j++)
			path[j-1] = path[j];
			objects[domain]--;
		}
	}
	return true;
	}

	/**
	 * For each test object X, records the pairs produced by every gamma from sumobj to X to check
	 * uniqueness. It then builds rhotree from beta's domain to X and checks that every word from
	 * alpha's domain to X pairs with all of rhotree. The first object that fails ends the test
	 * with a message in viewbox.
	 */
	public boolean is_sum(Category A, int sumobj, int alpha[], int beta[], int maxloop)
	{
	int path[] = new int [ed.cons.MAXWORD], objects[] = new int [ed.cons.MAXWORD];
	int id[] = new int [ed.cons.MAXWORD],reduced_alpha[] = new int [ed.cons.MAXWORD],reduced_beta[] = new int [ed.cons.MAXWORD];
	nodetype gamalbet = new nodetype(), rhotree = new nodetype(), theprev = new nodetype(), p = new nodetype(), tp = new nodetype();
	nodetype temptree = new nodetype(), gammatree = new nodetype();
	listnodetype head = new listnodetype(), hrho = new listnodetype(), hgamalbet = new listnodetype();
	int dom;
	for (int testobj=0; testobj<A.numobj; testobj++)
	{
		// Fresh search from sumobj: empty path and no visits.
		path[0] = -1;
		for (int j=0; j<A.numobj; j++)
			objects[j] = 0;
		id[0] = cons.id_code;
		id[1] = -1;
		gamalbet=t.create_tree(viewbox);
		gammatree = t.create_tree(viewbox);
		// The walk only yields words of at least one arrow, so the identity gamma on the sum
		// object is seeded by hand: its pair is (alpha, beta), and id goes into gammatree so a
		// walk word that reduces to the identity counts as seen.
		if (testobj==sumobj)
		{
			reduced_alpha = reduce(reduced_alpha,alpha,A);
			reduced_beta = reduce(reduced_beta,beta,A);
			// An empty injection is the identity, stored as the key -2 like id.
			if (path_len(reduced_alpha)==0)
				reduced_alpha = id;
			if (path_len(reduced_beta)==0)
				reduced_beta = id;
			t.search_and_add(gamalbet,reduced_alpha,path_len(reduced_alpha),p,theprev,A,viewbox);
			if (t.current.tree==null)
				t.current.tree=t.create_tree(viewbox);
			temptree = t.create_tree(viewbox);
			t.search_and_add(t.current.tree, reduced_beta,path_len(reduced_beta),temptree,theprev,A, viewbox);
			t.search_and_add(gammatree,id,path_len(id),p,theprev,A,viewbox);
		}
		if (!check_oneone(path, sumobj, testobj, objects, gamalbet, A, alpha, beta,gammatree, maxloop))
                   {
			viewbox.append ("Too many pairs for object " + A.obj[testobj] + "\n");
			return false;}
		path[0]   = -1;
		for (int j=0; j<A.numobj; j++)
			objects[j] = 0;
		rhotree = t.create_tree(viewbox);
		// beta's last element is applied first, so its domain is the domain of the whole
		// injection; an empty beta is the identity on sumobj.
		if (path_len(beta)==0)
			dom=sumobj;
		else
			dom=A.arr[beta[path_len(beta)-1]][0];
		make_homtree(path, dom, testobj, objects, rhotree, A, maxloop);
		// The walk never yields the empty word, so the identity is added when beta's domain is X
		// itself.
		if (dom==testobj)
			t.search_and_add(rhotree,id,path_len(id),tp,theprev,A,viewbox);
		path[0] = -1;
		for (int j=0; j<A.numobj; j++)
			objects[j] = 0;
		if (path_len(alpha)==0)
			dom=sumobj;
		else
			dom=A.arr[alpha[path_len(alpha)-1]][0];
		// With no word from beta's domain to X, the existence check is skipped for this object.
		if (rhotree.down!=null)
		{
			// The identity on X is also a word from alpha's domain to X, so it needs its own check
			// as a recorded gamma*alpha key whose partners equal rhotree.
			if (dom==testobj)
			{
				if (!(t.search_and_add(gamalbet,id,path_len(id),tp,theprev,A,viewbox)))
					return false;
				if (!(t.equal_trees(rhotree,t.current.tree,viewbox)))
					return false;
				/* at the moment, gamma*alpha beta is reduced */
			}
			if (!check_onto(path, dom, testobj, objects, gamalbet, A, rhotree, maxloop))
				{
					viewbox.append ("Not enough pairs for object " + A.obj[testobj] + "\n");
					return false;
				}
		}
	}
	return true;
	}
	
	
	/**
	 * Field initializers run before the constructor body, so this reads cons from the MainWindow
	 * created in the field ed, not from the window passed in.
	 */
	int alpha[] = new int [ed.cons.MAXWORD];
	int beta[] = new int [ed.cons.MAXWORD];
	int obj;
	TextField categoryField = new TextField();
	Label categoryLabel = new Label();
	TextArea viewbox = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
	Button sumButton = new Button();
	TextField alphaField = new TextField();
	TextField betaField = new TextField();
	/**
	 * Each step that succeeds sets the next editoption value, which the following if picks up in
	 * the same call.
	 */
	public void sum (Category A)
	{
		if (editoption==0)
			
		{
			objchr=objectChoice.getSelectedItem();
			// check_obj returns true when the name is not an object of A.
			if (check_obj(objchr,A))
					{
						viewbox.append("\n********ERROR********\n");
						viewbox.append(objchr + " is not an object of " + A.name + ".\n");
						viewbox.append("***********************\n\n");
					}
			else
				{
					editoption = 1;
					obj = object_number(objchr,A);
				}
		}
		if (editoption==1)
		{
			String alphapath;
			alphapath=alphaField.getText();
			// check_string shows its own dialog for an unknown arrow name, and check_path does so
			// for a bad composition.
			if(check_string(alphapath,A))
			{
				alpha=copy_path(alpha,string_to_path(alphapath,A));
				if(check_path(alpha,A))
				{
					// alpha[0] is applied last, so its codomain is the codomain of the whole path. An
					// empty alpha is the identity on obj.
					if(alpha[0]!=-1&&A.arr[alpha[0]][1]!=obj)
					{
						viewbox.append("\nAlpha must have codomain of " + A.obj[obj] + "\n\n");
					}
					else
						editoption = 2;
				}
			}
		}
		if (editoption==2)
		{
			String betapath;
			betapath=betaField.getText();

			if (check_string(betapath,A))
				{
					beta=copy_path(beta,string_to_path(betapath,A));
					if(check_path(beta,A))
					{
						if(beta[0]!=-1&&A.arr[beta[0]][1]!=obj)
					{ viewbox.append("\nBeta must have codomain of " + A.obj[obj] + "\n");}
						else
				{

				if(is_sum(A,obj,alpha,beta,ed.cons.maxloop))
					viewbox.append("\n" + A.obj[obj] + " is a sum.\n");
				else
					viewbox.append("\n" + A.obj[obj] + " is not a sum.\n");
				// Back to 0 only after a test runs, so the next click starts again from the object
				// choice.
				editoption = 0;
				}
			}
		}
	}
	}


/**
 * Returns a new MAXWORD array holding source up to and including its -1; dest is not written, so
 * callers must use the result.
 */
public int[] copy_path(int dest[], int source[])
	{
		int temp[] = new int [ed.cons.MAXWORD];
		for (int i=0; i<=path_len(source); i++)
			temp[i] = source[i];
		return temp;
	}

/**
 * Counts the elements before the first -1; the array must contain one, or the index runs past its
 * end.
 */
public int path_len(int path[])
	{
		int length;
		for (length=0; path[length]!=-1; length++)
		;
		return length;
	}

/**
 * Fills a with the indices of arrows whose domain is i, in arrow order, and returns how many; a
 * needs room for numarr entries.
 */
public int all_arr(Category C, int i,int a[])
	{
	int k= 0;
		for (int j=0; j<C.numarr; j++)
		{
			if (C.arr[j][0]==i)
				{
					a[k]=j;
					k++;
				}
		}
	return k;
	}

/**
 * Writes source, -1 included, over dest's -1 and returns dest itself, so dest must have room for
 * both words. Example: [f,-1] and [a,b,-1] give [f,a,b,-1].
 */
public int[] append_path (int dest[], int source[])
{
	int size = path_len(dest);
	for (int i=0; i<=path_len(source); i++)
		dest[size+i] = source[i];
	return dest;
}



      /**
       * Splits st at each '*' and maps each name to its arrow index, ending with -1. Example:
       * "f*g" gives [index of f, index of g, -1], and an empty string gives [-1]. A trailing '*'
       * adds nothing, and an unknown name becomes -1, which cuts the word there.
       */
      int[] string_to_path(String st, Category c)
	{
		int temp[] = new int [ed.cons.MAXWORD];
		int arrnum=0, prev=0;
		String arr[] = new String [ed.cons.MAXARR];

		if (st.length()==0)
		{
			temp[0]=-1;
			return temp;
		}

		for (int i=0; i<st.length(); i++)
		{
			if (st.charAt(i)=='*')
			{
				arr[arrnum] = st.substring(prev,i);
				temp[arrnum] = arrow_number(arr[arrnum], c);
				prev = i+1;
				arrnum++;
			}

			else if (i==(st.length()-1))
			{
				arr[arrnum] = st.substring(prev,i+1);
				temp[arrnum] = arrow_number(arr[arrnum], c);
				prev = i+1;
				arrnum++;
			}
		}

		temp[arrnum] = -1;
		for (int i=0; temp[i]!=-1; i++);
		return temp;
	}


		/**
		 * Each path[i] must start where path[i+1] ends, since it is applied after it; words of
		 * length 0 or 1 always pass.
		 */
		boolean check_path(int path[], Category A)
	{
		for (int i=0; i<path_len(path)-1; i++)
		{
			int arr = path[i];
			int nextarr = path[i+1];
			if (A.arr[arr][0] != A.arr[nextarr][1])
                          {
                            new MessageDialog (this,"Error", "Invalid Composition. Domain of " + A.arrow[arr] + " does not equal " + "codomain of " + A.arrow[nextarr], true);
                            return false;
                          }
		}
		return true;
	}


/**
 * Same splitting as string_to_path, but only checks that each name is an arrow of c, showing a
 * dialog with the whole string on the first miss. An empty string passes.
 */
public boolean check_string (String str, Category c)
	{
		int arrnum=0, prev=0;
		String arr[] = new String [MAXARR];

		for (int i=0; i<str.length(); i++)
		{
			if (str.charAt(i) =='*')
			{
				arr[arrnum] = str.substring(prev,i);
				if (check_arr(arr[arrnum],c))
				{
                                   new MessageDialog (this,"Error", str+ " is not an arrow of " + c.name,true);


					return false;
				}
				prev = i+1;
				arrnum++;
			}

			else if (i==(str.length()-1))
			{
				arr[arrnum] = str.substring(prev,i+1);
				if (check_arr(arr[arrnum],c))
				{

                                   new MessageDialog (this,"Error", str+ " is not an arrow of " + c.name,true);

					return false;
				}
				prev = i+1;
				arrnum++;
			}
		}

		return true;
	}


/**
 * Index of the first object with this name, or -1.
 */
public int object_number(String name, Category B)
{
	for (int i=0; i<B.numobj; i++)
	{
		if (B.obj[i].equals(name))
			return i;			
	}
	return -1;
}

/**
 * Rewrites a copy of path: finds the first relation whose lhs occurs, replaces that occurrence
 * with rhs, closes the gap and starts over from relation 0, until no lhs occurs. It halts only
 * when the rewriting does.
 */
public int[] reduce (int reducedpath[], int path[], Category c)
{
	int spot, temp, diff, i, j;
	reducedpath=copy_path(reducedpath, path);
	for (i=0; i<c.num_rel; i++)
	{
		if ((spot=search(c.rel_set[i].lhs,reducedpath,0))!=-1)
		{
			// Example: [a,b,c,d,-1] with lhs [b,c] and rhs [e]: spot is 1, writing rhs gives
			// [a,e,c,d], diff 1 moves d to slot 2, and slot 3 gets -1, leaving [a,e,d,-1].
			for (j=spot; j<spot+path_len(c.rel_set[i].rhs); j++)
				reducedpath[j]=c.rel_set[i].rhs[j-spot];
			temp=path_len(reducedpath);
			diff=path_len(c.rel_set[i].lhs)-path_len(c.rel_set[i].rhs);
			for (j=spot+path_len(c.rel_set[i].lhs); j<temp; j++)
				reducedpath[j-diff]=reducedpath[j];
			reducedpath[j-diff]=-1;
			// The loop increment turns this into 0, so every relation is tried again on the new
			// word.
			i=-1;
		}
	}
	return reducedpath;
}

/**
 * Returns true when obj is not an object name of x; callers treat true as the error.
 */
public boolean check_obj(String obj, Category x)
	{
			for (int i=0; i<x.numobj; i++)
			{
				if (obj.equals(x.obj[i]))
					return false;
			}
			return true;
	}


/**
 * Returns true when arr is not an arrow name of c.
 */
public boolean check_arr(String arr, Category c)
	{
			for (int i=0; i<c.numarr; i++)
			{
				if (arr.equals(c.arrow[i]))
					return false;
			}
			return true;
	}


/**
 * Index of the first arrow with this name, or -1, which ends the word in string_to_path.
 */
public int arrow_number(String name, Category c)
	{
		for (int i=0; i<c.numarr; i++)
		{
			if (c.arrow[i].equals(name))
				return i;
		}
		return -1;
	}

/**
 * Returns the first index at or after start where sub occurs in target, or -1. A match is tried
 * wherever the first element agrees, and comparing past target's end hits its -1 and fails. An
 * empty sub never matches, since no slot before target's end holds -1.
 */
public int search (int sub[], int target[], int start)
{
	boolean found = false;
	int i, j;
	for (i=start; i<path_len(target); i++)
	{
		if (sub[0] == target[i])
		{
			found=true;
			for (j=0; j<path_len(sub); j++)
				if (target[i+j]!=sub[j])
					found=false;
		}
		if (found==true)
			break;
	}
	if (found==true)
		return i;
	else
		return -1;
}

}
