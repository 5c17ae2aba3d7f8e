package multime.misc;

/**
 * A screen whose keys go through MultiME first: its keyPressed, keyReleased and keyRepeated call
 * MultiME's global handlers, which hand the key on to these.
 */
public interface PublicKeys
{
    /**
     * MultiME.globalKeyPressed calls this. A screen's keyPressed calls that handler, so calling
     * keyPressed from here would loop.
     */
    void __keyPressed(int keyCode);

    void __keyRepeated(int keyCode);

    void __keyReleased(int keyCode);
}
