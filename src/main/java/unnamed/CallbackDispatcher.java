/*
 * Routes callbacks from four listener interfaces to one target object; for the event and
 * query-result callbacks, mode decides which concrete type target is cast to. The event handler
 * stores the incoming event in a field of the target under that target's own lock and returns a
 * descriptive tag, while result and tap callbacks forward straight to the target. The constructor
 * checks nothing, so a mode that does not match the target's real type fails with
 * ClassCastException only when a callback arrives.
 */
package unnamed;

import android.view.View;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.listener.OnQueryDataResultListener;
import com.luck.picture.lib.photoview.OnViewTapListener;

import java.util.List;

// 根据 mode 将各类回调分发到对应的目标对象。
public final class CallbackDispatcher
    implements EventSource.Handler, ResultCallback, OnQueryDataResultListener, OnViewTapListener {

  public final int mode;
  public final Object target;

  public CallbackDispatcher(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public Object handleEvent(EventSource.Event event) {
    // Modes 1 and 2 pick SurfaceTask and Repository; every other mode falls through to
    // DeferrableState.
    switch (mode) {
      case 1:
        SurfaceTask task = (SurfaceTask) target;
        synchronized (task.owner) {
          task.completer = event;
        }
        return "ProcessingImageReader-close";
      case 2:
        Repository repo = (Repository) target;
        synchronized (repo.lock) {
          repo.pendingEvent = event;
        }
        return "CameraRepository-deinit";
      default:
        DeferrableState state = (DeferrableState) target;
        synchronized (state.lock) {
          state.terminationEvent = event;
        }
        return "DeferrableSurface-termination(" + state + ")";
    }
  }

  @Override
  public void onResult(Object result) {
    ((ResultReceiver) target).receive(result);
  }

  @Override
  public void onComplete(List list, int position, boolean hasMore) {
    // Mode 5 means target is a PicturePreviewActivity; any other mode casts it to
    // PictureSelectorActivity.
    switch (mode) {
      case 5:
        PicturePreviewActivity.Ϗ((PicturePreviewActivity) target, list, position, hasMore);
        break;
      default:
        PictureSelectorActivity.ͷ(
            (PictureSelectorActivity) target, list, position, hasMore);
    }
  }

  @Override
  public void onViewTap(View view, float f, float f2) {
    PictureSimpleFragmentAdapter.Ͳ((PictureSimpleFragmentAdapter) target, view, f, f2);
  }
}
