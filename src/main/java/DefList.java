/*
 * Singly linked list of Category objects joined through ListNode links. It keeps both head and
 * tail so that appending takes constant time. Lookup, replacement and removal walk from head and
 * compare Category names with equals; an empty list has a null head.
 */
import java.awt.TextArea;

/* Linked List of categories */


class DefList {

    ListNode head;
    ListNode tail;

    public void DefList() {
        this.tail = null;
        this.head = null;
    }

    public void insertNode(Category insertItem){

        // After the first insert, head and tail point at the same node; later inserts link after
        // tail and then advance tail.
        if (isEmpty())
            head = tail = new ListNode(insertItem);
        else
            tail = tail.next = new ListNode(insertItem);
    }

    public void getList(TextArea view){

        int count = 0;
        ListNode current;
        current=head;

        view.append("\nOpen Categories\n");
        view.append("------------------\n");
        while(current != null){
            count++;
            view.append(" - " + current.cat.name + "\n");
            current = current.next;
        }
        view.append("------------------\n\n");
    }

    public void replaceNode(Category c){
        ListNode current;
        current=head;
        while(current != null){
            // Swaps in c at every node whose name matches, not just the first, so duplicate names
            // all end up sharing c.
            if(c.name.equals(current.cat.name)){
                current.cat = c;
            }
            current = current.next;
        }
    }

    public Category getNode(String name){
        Category getItem = null;
        ListNode current;
            current=head;
        while(current != null){
            if(name.equals(current.cat.name)){
                getItem = current.cat;
                return getItem;
            }
            current = current.next;
        }
        // On a miss, a new Category named no_category is returned and is not added to the list.
        getItem = new Category();
        getItem.name="no_category";
        return getItem;
    }

    public boolean removeNode(String name) throws EmptyListException{

        Category removeItem = null;
        ListNode current;
            current=head;
        ListNode previous = null;

        if (isEmpty())
            throw new EmptyListException();

        // Removing the head empties the list if the head is also the tail; otherwise head advances
        // to the next node.
        if(name.equals(head.cat.name))
            if (head.equals(tail))
                head = tail = null;
            else
                head = head.next;
        else{
            // Looks one node ahead so the predecessor is at hand for unlinking; tail moves back
            // when the last node is removed, and false means no node had that name.
            while(current != null && current.next != null){
                if(name.equals(current.next.cat.name)){
                    if (current.next == tail)
                        tail = current;
                    current.next=current.next.next;
                    return true;
                }
                current=current.next;
            }
            return false;
        }
        return true;
    }

    public boolean isEmpty() {
        return head == null;
    }
}
