// Stand-in for the interface the data binding compiler generates per app (androidx.databinding.DataBindingComponent):
// it would hold a getter per class of instance binding adapters; the code binds through static adapters only, so it
// has none.
package androidx.databinding;

public interface DataBindingComponent {
}
