package unnamed;

import java.util.Observable;

/** Tells a build's observers of its state; markChanged lets the next notification through. */
public class BuildStateObservable extends Observable {
  public void markChanged(boolean changed) {
    if (changed) {
      setChanged();
    } else {
      clearChanged();
    }
  }
}
