package unnamed;

/**
 * 反射成员相关的接口定义
 * 提供获取修饰符以及获取、加载对应结果的统一方法
 */
public interface ReflectMember {

    /**
     * 获取当前反射成员的修饰符
     * <p>
     * 该方法返回当前类成员的访问修饰符，如public、private、protected等
     * @return 返回一个整型值，表示当前成员的修饰符
     */
    int getModifiers();

    /**
     * 获取当前成员对应的结果
     * @return 返回一个ResultPayload<?>类型的对象
     */
    ResultPayload<?> getPayload();

    /**
     * 加载当前成员对应的结果
     * <p>
     * 加载过程中需要的类找不到时抛出ClassNotFoundException异常
     * @return 返回一个ResultPayload<?>类型的对象
     * @throws ClassNotFoundException 当无法找到指定类时抛出此异常
     */
    ResultPayload<?> loadPayload() throws ClassNotFoundException;
}
