/*
 * Holds a fixed array of descriptor entries for a bean class and turns each one into a resolved
 * descriptor through the inherited createDescriptor, passing null as the base constructor's second
 * argument.
 */
package unnamed;

public class ClassDescriptorSet extends BaseDescriptorSet {

    public final DescriptorInfo[] descriptors;

    public ClassDescriptorSet(Class<?> beanClass,
                              boolean classLevel, final DescriptorInfo[] descriptors) {
        super(beanClass, null, classLevel);
        this.descriptors = descriptors;
    }

    @Override
    public synchronized ResolvedDescriptor[] createDescriptors() {
        final int numOfDescriptors = this.descriptors.length;
        // The result is index-aligned with descriptors (entry i yields slot i), and an empty array
        // gives an empty result.
        final ResolvedDescriptor[] validators = new ResolvedDescriptor[numOfDescriptors];
        for (int i = 0; i < numOfDescriptors; i++) {
            final DescriptorInfo descriptor = this.descriptors[i];
            validators[i] = createDescriptor(descriptor.name, descriptor.type,
                    descriptor.mode, descriptor.order, descriptor.flag);
        }
        return validators;
    }

}
