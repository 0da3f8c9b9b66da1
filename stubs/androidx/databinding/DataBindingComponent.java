/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler
 * writes for each app and which is not in this build. It lists the instance binding adapters;
 * the project's layouts use only static adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
