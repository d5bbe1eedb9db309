package unnamed;

/**
 * AspectJ's join point under the name the woven code uses; the nested names are other names the
 * code gives the static part.
 */
public interface JoinPoint extends org.aspectj.lang.JoinPoint {

    interface JoinPointSignature extends StaticPart {
    }

    interface Sig extends StaticPart {
    }

    interface StaticInfo extends StaticPart {
    }
}
