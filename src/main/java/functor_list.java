/*
 * Keeps functor_node entries in a singly linked list with head and tail pointers, appending at the
 * tail and removing by the functor's name. Lookups and listing write the names they visit to a
 * TextArea, and removal throws EmptyListException when the list is empty.
 */
import java.awt.TextArea;

class functor_list { // linked list for functors
	functor_node head;
	functor_node tail;
	public void functor_list(){
		head=tail=null;
	}
	public void insertNode(functor_node f,TextArea t){
		Category A=new Category();
		Category B=new Category();
		cat_functor cf=new cat_functor();
		A=f.A;
		B=f.B;
		cf=f.f;
		// An empty list makes the new node both head and tail; otherwise the node is linked after
		// tail and becomes the new tail.
		if(isEmpty())
			head=tail=new functor_node(A,B,cf);
		else
			tail=tail.next=new functor_node(A,B,cf);
	}
	public void getList(TextArea v){
		functor_node current=head;
		v.append("------------------\n");
		while(current!=null){
			v.append("-> "+current.f.name+"\n");
			current=current.next;
		}
		v.append("------------------\n\n");
	}
	/**
	 * Returns the first node whose functor name equals s, or null when none matches.
	 */
	public functor_node getNode(String s,TextArea t){
		functor_node temp;
		functor_node getItem=null;
		temp=head;
		while (temp!=null){
			t.append(s+" "+temp.f.name+"\n");
			if(s.equals(temp.f.name))
				return temp;
			temp=temp.next;
			}
		return getItem;
	}
	public boolean removeNode(String s) throws EmptyListException {
		functor_node temporary=head;
		functor_node previous=null;
		if(isEmpty())
			throw new EmptyListException();
		if(s.equals(head.f.name)){
			if(head.equals(tail))
				tail=head=null;
			else
				head=head.next;
			return true;
		}
		while(temporary!=null && temporary.next!=null){
			if(s.equals(temporary.next.f.name)){
				// Removing the last node pulls tail back, as DefList does.
				if(temporary.next==tail)
					tail=temporary;
				previous=temporary;
				temporary=temporary.next;
				previous.next=temporary.next;
				return true;
			}
			temporary=temporary.next;
		}
		return false;
	}
	public boolean isEmpty() {
	    return head == null;
	 }
}
