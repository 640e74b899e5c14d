package app.rx;

/**
 * Marker type that adds nothing to the interface it extends.
 */
public interface LifecycleConverter extends g.a.m.b.d_2 {

}
