// Stand-in for the request parameter class that util.RequestSigner fills. It extends afinal's
// AjaxParams (and so a.a.a.f.b_2), so the signed parameters pass under all three names.
package net.http.request.params;

import net.tsz.afinal.http.AjaxParams;

public class RequestParams extends AjaxParams {
}
