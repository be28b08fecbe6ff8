/**
 * Unchecked exception with message EMPTY; DefList.removeNode throws it on empty lists.
 */
class EmptyListException extends RuntimeException {
    public EmptyListException() {
        super("EMPTY");
    }
}
