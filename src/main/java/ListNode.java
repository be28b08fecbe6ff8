//Node for creating lists of categories

class ListNode {
	Category cat;
	/**
	 * Both constructors start this at true.
	 */
	boolean  saved;
	ListNode next;
	ListNode(Category c )
	{
	saved = true;
	cat = c;
	next = null;
	}
	/**
	 * Passing the current head as nextNode puts the new node in front.
	 */
	ListNode(Category c, ListNode nextNode)
	{
	saved = true;
	cat = c;
	next = nextNode;
	}
	Category getObject()
	{
		return cat;
	}
	ListNode getnext()
	{return next;
		}
}
