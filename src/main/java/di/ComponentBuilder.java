package di;

/**
 * Builds the AppComponent from its modules (written by hand; no code generation).
 */
public final class ComponentBuilder {

    private AppModule appModule;
    private DefaultModule defaultModule;

    private ComponentBuilder() {
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    public ComponentBuilder appModule(AppModule appModule) {
        this.appModule = appModule;
        return this;
    }

    public ComponentBuilder defaultModule(DefaultModule defaultModule) {
        this.defaultModule = defaultModule;
        return this;
    }

    /**
     * The DefaultModule has nothing to configure and is made when not given.
     */
    public AppComponent build() {
        if (defaultModule == null) {
            defaultModule = new DefaultModule();
        }
        return new AppComponent(appModule, defaultModule);
    }
}
