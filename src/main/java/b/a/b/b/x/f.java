package b.a.b.b.x;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/** Material's font callback, handing on to the short names that the Material helpers implement. */
public abstract class f extends TextAppearanceFontCallback {

  public abstract void b(Typeface typeface, boolean fontResolvedSynchronously);

  public abstract void a(int reason);

  @Override
  public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    b(typeface, fontResolvedSynchronously);
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    a(reason);
  }
}
