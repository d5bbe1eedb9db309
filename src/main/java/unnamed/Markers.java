/*
 * Groups marker annotations that declare no elements. With no Retention annotation they get the
 * default class retention, so reflection cannot read them at runtime.
 */
package unnamed;

public class Markers {

    public @interface TagLevel {
    }

    public @interface TagMode {
    }

    public @interface TagOption {
    }

    public @interface TagName {
    }

    public @interface TagFlag {}

    public @interface TagPriority {
    }

    public @interface TagJustify {
    }

    public @interface TagBool {}

    public @interface TagKind {
    }

    public @interface TagCode {}

    public @interface TagHint {}

    public @interface TagQuality {
    }

    public @interface TagAlias {}

    public @interface TagIndex {}

    public @interface TagDepth {}

    public @interface TagExtent {}

    public @interface TagGroup {}
}
