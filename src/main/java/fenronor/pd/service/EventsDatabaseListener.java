package fenronor.pd.service;

import fenronor.positioning.internal.SignalCoordinator;

public final class EventsDatabaseListener
  implements SignalCoordinator.CoordinatorListener
{
  private MobilityService service;

  EventsDatabaseListener(MobilityService paramMobilityService)
  {
    this.service = paramMobilityService;
  }

  public EventsDatabaseListener()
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
