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
    MobilityService.onEventsDatabaseReady(this.service);
  }

  @Override
  public final void onReset()
  {
    MobilityService.onEventsStored(this.service);
  }
}
