import java.awt.TextArea;

/**
 * A trie of int codes. down leads to a node's first child and across to its next sibling. flag is
 * true when across leads to another sibling; on the last sibling across points back to the parent.
 */
class tree
	{
	nodetype previous = new nodetype( );
	// Java passes the node arguments by value, so the searches leave the node they end at here,
	// as previous holds the parent of the node search_and_add ends at.
	nodetype current = new nodetype( );
	
	//Creates the initial node
	//which has no arrows coming out of it
	public nodetype create_tree(TextArea viewbox)
		//Postconditions : temp is returned
		//with data equal to -1, pointing nowhere
		{
		nodetype temp = new nodetype( );
		temp.data = -1;
		temp.down = null;
		// A root points across to itself, and its false flag marks it as the end of its level.
		temp.across = temp;
		temp.tree = null;
		temp.flag = false;
		temp.info = 0;
		return (temp);
		}

	//Add a node to the tree or shift
	//nodes across to add the node
	//Preconditions : currentnode not null
	public nodetype add_node(nodetype currentnode, int info, Category A, TextArea viewbox)
		 {
		  nodetype temp = new nodetype( );
		  nodetype temp2 = new nodetype( );
		  // When the parent had no children, across points back to the parent, as every last
		  // sibling's does.
		  temp.flag = ( currentnode.down != null );
		  if(temp.flag)
			temp.across=currentnode.down;
		  else
			temp.across=currentnode;
		  currentnode.down=temp;
		  // Keeps each level ascending. The new node goes first and smaller values shift one node
		  // forward; siblings 1,3 with info 5 end as 1,3,5, with the new node holding 1 and the
		  // old last node holding 5.
		  while(temp.flag && (temp.across.data<info))
		    {
		     temp.data=temp.across.data;
		     temp.down=temp.across.down;
		     temp.info=temp.across.info;
		     if( temp.across.tree != temp.across)
			{
			 temp.tree = temp.across.tree;
			}
		     else
			temp.tree = temp;
		     // The moved children's last sibling points across to their parent, so it is repointed
		     // to the node that now holds that data.
		     if(temp.down != null)
			 {
			  temp2=temp.down;
			  while(temp2.flag)
				temp2 = temp2.across;
			  temp2.across=temp;
			 }
		    temp=temp.across;
		    }
		  temp.data=info;
		  temp.tree=null;
		  temp.info=0;
		  temp.down=null;
		  return (temp);
		 }

	public boolean search_level(nodetype node,int info)
		{
		  // Stops at a match or at the last sibling (flag false). node must not be null.
		  while ((node).flag == true && (node).data != info)
			node = (node).across; 
		  current = node;
		  if((node).data == info)
			return(true);
		  else
			return(false);
		}

	/**
	 * Walks the list from its head, one tree level per element. Returns true only when every
	 * element is matched.
	 */
	public boolean search_tree(nodetype tree1, listnodetype list, nodetype pointer)
		//Preconditions : tree is not null i.e. there
		//are some arrows stored there.
		{
		boolean finished = false;
		listnodetype temppointer = list;
		nodetype nodepointer;
		//tree
		if (( nodepointer = tree1.down) == null)
			{
			finished = true;
			nodepointer = tree1;
			}
		while (temppointer != null && !finished)
			{
			if (!(search_level( nodepointer, temppointer.data )))
				{
				finished = true;
				nodepointer = nodepointer.across;
				}
			else
				{
				//both nodepointer and temppointer found
				nodepointer = current;
				if ((temppointer.next != null) && (nodepointer.down == null))
					finished = true;
				else if (temppointer.next != null)
					nodepointer = nodepointer.down;
				}
			temppointer = temppointer.next;
			}
		if(!finished)
			{
			current = pointer = nodepointer;
			//table got finished - found it.
			return (true);
			}
		current = pointer = null;
		return (false);
		}

	/*-----------------------------------------
		result is that
		node is the tree pointer
		theprev is the previous node
		(the caller reads them as current and previous)
		------------------------------------------*/
	public boolean search_and_add(nodetype tree1, int []path,
			int path_length, nodetype node, nodetype theprev, Category A, TextArea viewbox)
		//Postconditions : finds path if possible, inserts it
		//if necessary
		{	
		previous = new nodetype( );
		boolean failed_search = false;
		int path_index = path_length-1;

		node = tree1;//points at root
		theprev = tree1;
		previous = tree1;
		
		// With no children under the root, every code in the path is added below it.
		if (tree1.down == null)
			 failed_search = true; //means empty tree
		else
			node = tree1.down;
		while(path_index > -1 && !failed_search)
			{
			if ( !(search_level( node, path[path_index] )) )
				{
				// The last sibling points back to the parent, under which the code is added.
				failed_search = true;
				node = current.across;
				}
			else
				{ 
				 node = current;
				 if (path_index == 0)
			     return (true);
				else if(node.down == null)
					{
					// The remaining codes are then added as descendants of this matched node.
					failed_search = true;	
					}
				else
					{
					theprev = node;
					previous = node;
					node = node.down;
					}
				path_index--;
				}
			}
		//insert the new category codes
		while(path_index > -1)
			{
			theprev = node;
			previous = node;
			 node = add_node(
				node, path[path_index], A, viewbox);
			--path_index;
			}
		//result : node contains added node
		//and theprev is parent.
		current = node;
		return (false);
		}  
	
	public void display_tree(nodetype tree1, TextArea v, Category A)
		{
		nodetype temp = tree1;
		v.appendText(temp.data+"\n");
                     		
		// across is followed only while flag is true, so a last sibling's link back to its parent
		// never causes a loop.
		if (temp.tree != null)
			{
			v.appendText("X entering subtree\n");
			display_tree(temp.tree, v, A);
			}
		if (temp.down != null)
			{
			display_tree(temp.down, v, A);
			}
		if (temp.flag)
			{
			v.appendText("temp.flag = true\n");
			display_tree(temp.across, v, A);
			}
		}

	/**
	 * Two trees are equal when data, presence of children and flag match at every node. A last
	 * sibling's link back to its parent is not followed.
	 */
	public boolean equal_trees(nodetype tree1, nodetype tree2,
		TextArea viewbox)
		{
		nodetype temp1 = new nodetype( );
		nodetype temp2 = new nodetype( );
		boolean tempflag;
		

		temp1 = tree1;
		temp2 = tree2;
		if ((temp1.data) != (temp2.data))
			{
			 viewbox.appendText("returning false from equal trees - unequal data");
			 return (false);
			}
		tempflag = (temp1.down == null);
		if (tempflag != (temp2.down == null))
			return (false);
		else 
			{
			if (temp1.down != null && 
				temp2.down != null)
				{
				if (!(equal_trees(temp1.down, temp2.down, viewbox)))
					return (false);
				}
			}
		tempflag = temp1.flag;
		if (tempflag != temp2.flag)
			return (false);
		if (tempflag && temp2.flag)
			{
			if (!equal_trees(temp1.across, temp2.across, viewbox))
				return (false);
			}
		return (true);
		}
	/*-------------------------------------------
    Creates a list of arrows from the path,
    the first arrow of the path ending up
    at the bottom of the list.
    ------------------------------------------------*/


	listnodetype make_list(listnodetype head, 
			int []path, int path_length, TextArea v)
		{
		 listnodetype temppointer = new listnodetype();
		 head = null;
		 for (int i = 0; i<path_length; i++)
			{
			temppointer = new listnodetype();
			if (i==0)
			 temppointer.next = null; //mark last
			else
			 temppointer.next = head;
			temppointer.data = path[i];
			head = temppointer;
			}
		 return head;
		}
	
	void display_list(listnodetype lst, TextArea v)
		{
		listnodetype temp = lst;
		v.appendText("display_list\n\n");
		while (temp != null)
			{
			v.appendText(temp.data+"\n");
			temp = temp.next;
			}
		}

	} //end of tree class
