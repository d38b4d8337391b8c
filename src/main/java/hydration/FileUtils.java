package hydration;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the folder with everything in it; keepRoot leaves the emptied folder.
     *
     * @return true when everything asked for is gone
     */
    public static boolean delete(String path, boolean keepRoot) {
        File file = new File(path);
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= delete(child.getAbsolutePath(), false);
            }
        }
        return keepRoot ? deleted : file.delete() && deleted;
    }
}
