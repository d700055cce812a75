// Stand-in for the WheelPicker library's picker interface (obfuscated b.a.a.d_2) and its
// item-selected listener a_2.
package b.a.a;

public interface d_2 {
    interface a_2 {
        void a(d_2 picker, Object data, int position);
    }
}
