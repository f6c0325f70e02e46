package fenronor.positioning.internal;

/** Adapts DeviceState to Gate */
public final class GateAdapter implements Gate {
  private DeviceState state;

  public GateAdapter(DeviceState state) {
    this.state = state;
  }

  @Override public final boolean isActive() {
    return state.isActive();
  }
}
