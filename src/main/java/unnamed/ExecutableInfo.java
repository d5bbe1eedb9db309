/*
 * Adds parameter names, parameter types and declared exception types to AnnotatedMember2.
 */
package unnamed;

/**
 * Description: 共有构造方法和普通方法属性的集合
 */
public interface ExecutableInfo extends AnnotatedMember2 {

    public String[] getParameterNames();

    public Class[] getParameterTypes();

    public Class[] getExceptionTypes();
}
