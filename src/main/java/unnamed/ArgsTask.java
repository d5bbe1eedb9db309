package unnamed;

/**
 * AspectJ's around closure under the name the woven code uses: it holds the arguments of the
 * advised call and runs the original call with them.
 */
public abstract class ArgsTask {
    public Object[] args;

    public ArgsTask(Object[] args) {
        this.args = args;
    }

    public abstract Object run(Object[] params) throws Throwable;
}
