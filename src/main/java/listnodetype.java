/**
 * Singly linked list node holding one int; next starts null.
 */
class listnodetype {
	listnodetype next=null;
	int data;
}
