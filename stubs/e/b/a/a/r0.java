// Stand-in for ExoPlayer's PlayerMessage (obfuscated name r0): a typed payload delivered to a renderer.
package e.b.a.a;

public class r0 {
    public final t0 target;
    public int type;
    public boolean h;
    public Object e_4;

    public r0(t0 target) {
        this.target = target;
    }

    public r0 e(int type) {
        this.type = type;
        return this;
    }

    public r0 c() {
        h = true;
        target.a(type, e_4);
        return this;
    }
}
