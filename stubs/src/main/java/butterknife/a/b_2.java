// Stand-in for ButterKnife's internal Utils (obfuscated b_2); the work is in butterknife.internal.Utils.
package butterknife.a;

import butterknife.internal.Utils;

public class b_2 extends Utils {
}
