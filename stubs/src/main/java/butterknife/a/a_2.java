// Stand-in for ButterKnife's DebouncingOnClickListener (obfuscated a_2): a(View) is doClick.
package butterknife.a;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class a_2 extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
