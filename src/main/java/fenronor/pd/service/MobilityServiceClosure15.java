package fenronor.pd.service;

import fenronor.positioning.internal.SignalCoordinator;

public final class MobilityServiceClosure15
  implements SignalCoordinator.CoordinatorListener
{
  private MobilityService service;

  MobilityServiceClosure15(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }

  public MobilityServiceClosure15()
  {
  }

  @Override
  public final void onReady()
  {
    MobilityService.access$3600(this.service);
  }

  @Override
  public final void onReset()
  {
    MobilityService.access$2900(this.service);
  }
}
