package multime;

/**
 * What each app of the bundle extends in place of MIDlet. MultiME calls its life cycle methods,
 * and shows its list of apps again when the app calls notifyDestroyed.
 */
public abstract class FakeMIDlet
{
    public abstract void startApp();

    public abstract void pauseApp();

    public abstract void destroyApp(boolean unconditional);

    /**
     * Ends only the app, not the bundle: MultiME drops the app and shows its list of apps again.
     */
    public final void notifyDestroyed()
    {
        MultiME.instance.appDestroyed();
    }

    /**
     * Answers with the bundle MIDlet's property, such as MIDlet-Version from the jar's manifest.
     */
    public final String getAppProperty(String key)
    {
        return MultiME.instance.getAppProperty(key);
    }
}
