// Stand-in for the Mapbox LocationEngineCallback (obfuscated d_2).
package b.b.a.a.d;

public interface d_2<T> {
    void onSuccess(T result);
    void onFailure(Exception exception);
}
