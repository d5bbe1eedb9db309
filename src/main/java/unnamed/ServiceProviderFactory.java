/*
 * Factory that returns a new DefaultServiceProvider on every create() call, as the ServiceProvider
 * implementation.
 */
package unnamed;

public class ServiceProviderFactory implements InstanceFactory<ServiceProvider> {
    @Override
    public ServiceProvider create() {
        return new DefaultServiceProvider();
    }
}
