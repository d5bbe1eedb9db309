package unnamed;

/**
 * JoinPointFactory under another name the woven code uses.
 */
public class AspectFactory extends JoinPointFactory {

    public AspectFactory(String fileName, Class lexicalClass) {
        super(fileName, lexicalClass);
    }
}
